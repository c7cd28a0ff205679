/*
 * Room database holding the Zikir table in zikir_db, created on first request and then kept in a
 * static field shared by every caller.
 */
package com.app.zikirmatik.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The saved zikirs. One instance serves the whole process.
 */
@Database(entities = {Zikir.class}, version = 1, exportSchema = false)
public abstract class DatabaseZikir extends RoomDatabase {

    private static DatabaseZikir INSTANCE;

    public abstract DaoZikir daoZikir();

    public static synchronized DatabaseZikir getDatabase(Context context) {
        if (INSTANCE == null) {
            // Built from the application context, so the cached instance holds no activity; the
            // builder does not allow main-thread queries, so DAO calls must run off the main
            // thread.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), DatabaseZikir.class, "zikir_db")
                    .build();
        }
        return INSTANCE;
    }
}
