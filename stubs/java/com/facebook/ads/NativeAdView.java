/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which this build does not use:
 * ad services are not rebuilt here. Every load answers "no ad" through its error callback,
 * posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_120, HEIGHT_300
    }

    /** Only a loaded ad is rendered, and the stand-in never loads one: an empty view. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
