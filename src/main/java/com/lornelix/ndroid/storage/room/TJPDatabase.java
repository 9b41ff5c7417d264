package com.lornelix.ndroid.storage.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lornelix.ndroid.model.epost.EpostItem;

/**
 * The app's Room database; it holds the downloaded e-posts.
 */
@Database(entities = {EpostItem.class}, version = 1)
public abstract class TJPDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "tjp_database";

    private static TJPDatabase INSTANCE;

    public abstract EPostDao getEPostDao();

    /**
     * One shared database, opened on the application context. Callers query it on the main
     * thread, so main-thread queries are allowed.
     */
    public static synchronized TJPDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), TJPDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }
}
