/*
 * The same ad request and rendering as CommonNative, but with the 120-high native template passed
 * through the protected constructor.
 */
package com.meltevex.photovideo.AdClass;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdView;

/**
 * The small form of CommonNative.
 */
public class SmallNativeCommon extends CommonNative {

    public SmallNativeCommon(Activity activity, FrameLayout container) {
        super(activity, container, NativeAdView.Type.HEIGHT_120);
    }
}
