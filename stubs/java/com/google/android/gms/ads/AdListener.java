/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here:
 * ad services are not rebuilt. Every load answers "no ad" through onAdFailedToLoad, posted to
 * the main looper.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
