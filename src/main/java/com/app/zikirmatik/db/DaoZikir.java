/*
 * Room data access for the Zikir table: one query reads every row and one insert adds a row.
 */
package com.app.zikirmatik.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface DaoZikir {

    @Query("SELECT * FROM Zikir")
    List<Zikir> getAll();

    @Insert
    void insertZikir(Zikir zikir);
}
