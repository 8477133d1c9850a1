/*
 * Keeps the running Application in a static field for getInstance and has DatabaseAdapter create
 * the database when the process starts, before any activity is created.
 */
package com.meltevex.photovideo.Other_Class;

import android.app.Application;

import com.meltevex.photovideo.Adapter.DatabaseAdapter;

/**
 * Creates the database tables at start.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new DatabaseAdapter(this).createDatabase();
    }
}
