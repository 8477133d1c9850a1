/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which this build does not use:
 * ad services are not rebuilt here. Every load answers "no ad" through its error callback,
 * posted to the main looper.
 */
package com.facebook.ads;

public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
