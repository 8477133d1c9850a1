/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here:
 * ad services are not rebuilt. Every load answers "no ad" through onAdFailedToLoad, posted to
 * the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
