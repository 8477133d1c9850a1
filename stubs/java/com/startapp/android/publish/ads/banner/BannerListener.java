/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), which is not served here: ad
 * services are not rebuilt. Every load answers "no ad", posted to the main looper.
 */
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);
}
