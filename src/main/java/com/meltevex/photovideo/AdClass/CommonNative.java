/*
 * Requests one Facebook Audience Network native ad with the placement key held in CommonUtilities.
 * Once it loads, the ad is rendered with NativeAdView into the caller's container. The public
 * constructor uses the 300-high template, and subclasses such as SmallNativeCommon pass another
 * type through the protected constructor. Load errors are only logged, so the container keeps
 * whatever it held.
 */
package com.meltevex.photovideo.AdClass;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Requests one native ad and shows it in the given container once it loads.
 */
public class CommonNative {

    public CommonNative(Activity activity, FrameLayout container) {
        this(activity, container, NativeAdView.Type.HEIGHT_300);
    }

    protected CommonNative(final Activity activity, final FrameLayout container, final NativeAdView.Type type) {
        final NativeAd nativeAd = new NativeAd(activity, CommonUtilities.BG_Native_KEY);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Native", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clears the container first so the rendered ad replaces its earlier content
                // rather than stacking below it.
                container.removeAllViews();
                container.addView(NativeAdView.render(activity, nativeAd, type));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The request starts inside the constructor, so creating the object is all a caller has to
        // do.
        nativeAd.loadAd();
    }
}
