package com.lornelix.ndroid.storage.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lornelix.ndroid.model.epost.EpostItem;

import java.util.List;

/**
 * Room access to the downloaded e-posts in the "epost" table.
 */
@Dao
public interface EPostDao {

    @Insert
    void insert(EpostItem epostItem);

    @Query("SELECT * FROM epost")
    List<EpostItem> getAll();

    /**
     * One page of 10 rows of the user's e-posts, newest saved first, starting at offset.
     */
    @Query("SELECT * FROM epost WHERE userId = :userId ORDER BY savedId DESC LIMIT 10 OFFSET :offset")
    List<EpostItem> findEPostByUserId(long userId, int offset);

    /**
     * Every e-post row the user saved.
     */
    @Query("SELECT * FROM epost WHERE userId = :userId")
    List<EpostItem> findEPostByUserId(Integer userId);

    @Query("SELECT COUNT(*) FROM epost WHERE userId = :userId")
    int totalEPostByUserId(Integer userId);

    @Query("DELETE FROM epost WHERE savedId = :savedId")
    void deleteById(int savedId);

    /**
     * Sets the activated flag of the rows saved with this download id.
     */
    @Query("UPDATE epost SET activated = :activated WHERE downloadId = :downloadId")
    void activatedByDownloadID(int activated, long downloadId);
}
