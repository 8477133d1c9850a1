/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here:
 * ad services are not rebuilt. Every load answers "no ad" through onAdFailedToLoad, posted to
 * the main looper.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
