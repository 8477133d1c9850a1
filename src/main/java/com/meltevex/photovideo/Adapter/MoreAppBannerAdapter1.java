package com.meltevex.photovideo.Adapter;

import android.app.Activity;

import com.meltevex.photovideo.AdClass.CommonAllApp;
import com.meltevex.photovideo.exit.adapter.AllAppsAdapter;

import java.util.List;

/**
 * The fixed app grid of SkipActivity and ThankyouActivity; rows as in AllAppsAdapter.
 */
public class MoreAppBannerAdapter1 extends AllAppsAdapter {

    public MoreAppBannerAdapter1(List<CommonAllApp> apps, Activity activity) {
        super(apps, activity);
    }
}
