/*
 * Stand-in for io.realm.Realm from the Realm Java library (io.realm:realm-android-library), which
 * cannot run on a host JVM: it ships only Android native libraries and needs a Gradle bytecode
 * transformer and an annotation processor. This is a small in-memory store instead: rows are kept
 * per process in a static map keyed by model class, written inside transactions serialised by one
 * lock, and read through RealmQuery. Rows are copies of the inserted objects, unique by their
 * @PrimaryKey field.
 */
package io.realm;

import android.content.Context;
import android.util.Log;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    private static final String TAG = "Realm";

    /** Stored rows per model class, in insertion order. Guarded by itself. */
    private static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();
    /** Held by the thread that has a write transaction open. */
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    /** Runs executeTransactionAsync work; a daemon thread, so it never keeps a process alive. */
    private static final ExecutorService ASYNC_WRITES = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RealmAsyncTransaction");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static Context applicationContext;

    /**
     * Code run inside a write transaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Returns a handle on the process-wide store. Realm.init must have run first.
     */
    public static synchronized Realm getDefaultInstance() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Every write is visible at once to every handle, so there is nothing to reload.
     */
    public void refresh() {
    }

    /**
     * Opens a write transaction, waiting while another thread has one open.
     */
    public void beginTransaction() {
        if (WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        WRITE_LOCK.lock();
    }

    public void commitTransaction() {
        checkInTransaction();
        WRITE_LOCK.unlock();
    }

    /**
     * Runs the transaction on a background thread with its own Realm handle.
     */
    public void executeTransactionAsync(final Transaction transaction) {
        ASYNC_WRITES.execute(new Runnable() {
            @Override
            public void run() {
                Realm bgRealm = new Realm();
                bgRealm.beginTransaction();
                try {
                    transaction.execute(bgRealm);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Async transaction failed", e);
                } finally {
                    bgRealm.commitTransaction();
                }
            }
        });
    }

    /**
     * Stores a copy of the object. Another row with the same primary key is an error.
     */
    public void insert(RealmObject object) {
        checkInTransaction();
        RealmObject copy = copyOf(object);
        Class<?> clazz = object.getClass();
        Field primaryKey = primaryKeyField(clazz);
        synchronized (TABLES) {
            List<RealmObject> table = tableFor(clazz);
            if (primaryKey != null) {
                Object key = readField(primaryKey, object);
                for (RealmObject row : table) {
                    if (key == null ? readField(primaryKey, row) == null : key.equals(readField(primaryKey, row))) {
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                }
            }
            table.add(copy);
        }
    }

    public void insert(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insert(object);
        }
    }

    /**
     * Removes every stored row of the class.
     */
    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (TABLES) {
            tableFor(clazz).clear();
        }
    }

    static void checkInTransaction() {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** A copy of the rows of the class, in insertion order. */
    static List<RealmObject> rowsOf(Class<?> clazz) {
        synchronized (TABLES) {
            return new ArrayList<>(tableFor(clazz));
        }
    }

    /** Removes this very row; false if it is not stored. */
    static boolean removeStored(RealmObject row) {
        synchronized (TABLES) {
            List<RealmObject> table = tableFor(row.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == row) {
                    table.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    static Object readField(Class<?> clazz, String fieldName, Object row) {
        Field field = findField(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getSimpleName());
        }
        return readField(field, row);
    }

    private static List<RealmObject> tableFor(Class<?> clazz) {
        List<RealmObject> table = TABLES.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(clazz, table);
        }
        return table;
    }

    private static Field findField(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(fieldName)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static Object readField(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new instance of the same class with the same (non-static) field values. */
    private static RealmObject copyOf(RealmObject object) {
        try {
            RealmObject copy = object.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
