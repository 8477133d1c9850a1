package com.meltevex.photovideo.AdClass;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

/**
 * Requests one StartApp banner into the given container; the container is emptied when no ad
 * comes.
 */
public class CommonBanner {

    public CommonBanner(Activity activity, final LinearLayout container) {
        container.addView(new Banner(activity, new BannerListener() {
            @Override
            public void onReceiveAd(View banner) {
            }

            @Override
            public void onFailedToReceiveAd(View banner) {
                container.removeView(banner);
            }
        }));
    }
}
