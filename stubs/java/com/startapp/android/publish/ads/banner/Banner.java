/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), which is not served here: ad
 * services are not rebuilt. Every load answers "no ad", posted to the main looper.
 */
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A banner view that requests its ad when made; the answer is always onFailedToReceiveAd. */
public class Banner extends FrameLayout {
    public Banner(Activity activity, final BannerListener listener) {
        super(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(Banner.this);
            }
        });
    }
}
