/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here:
 * ad services are not rebuilt. Every load answers "no ad" through onAdFailedToLoad, posted to
 * the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFill.post(new NoFill() {
            @Override
            AdListener listener() {
                return listener;
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
