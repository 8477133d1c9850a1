package com.meltevex.photovideo.exit.adapter;

import android.app.Activity;

import com.meltevex.photovideo.AdClass.CommonAllApp;

import java.util.List;

/**
 * The home screen's first card; rows as in AllAppsAdapter.
 */
public class AllAppsAdapter1 extends AllAppsAdapter {

    public AllAppsAdapter1(List<CommonAllApp> apps, Activity activity) {
        super(apps, activity);
    }
}
