/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), which is not served here: ad
 * services are not rebuilt. Every load answers "no ad", posted to the main looper.
 */
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {
    public NativeAdPreferences setAdsNumber(int adsNumber) {
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int size) {
        return this;
    }
}
