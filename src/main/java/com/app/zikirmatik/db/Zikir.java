/*
 * Room entity stored as one row of the Zikir table, with plain getters and setters that Room uses
 * to read and write each column.
 */
package com.app.zikirmatik.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A finished zikir: its name, the target it reached and the day it was saved (dd-MM-yyyy).
 */
@Entity
public class Zikir {

    /**
     * With autoGenerate, Room assigns the id on insert when it is 0, so new entities can leave it
     * unset.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String zikirAdi;
    private int zikirSayisi;
    private String tarih;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZikirAdi() {
        return zikirAdi;
    }

    public void setZikirAdi(String zikirAdi) {
        this.zikirAdi = zikirAdi;
    }

    public int getZikirSayisi() {
        return zikirSayisi;
    }

    public void setZikirSayisi(int zikirSayisi) {
        this.zikirSayisi = zikirSayisi;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }
}
