/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), which is not served here: ad
 * services are not rebuilt. Every load answers "no ad", posted to the main looper.
 */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

/** One loaded native ad; the stand-in never loads one. */
public interface NativeAdDetails {
    void sendImpression(Context context);

    Bitmap getImageBitmap();

    String getTitle();

    String getDescription();

    String getPackacgeName();
}
