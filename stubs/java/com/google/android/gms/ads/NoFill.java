/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here:
 * ad services are not rebuilt. Every load answers "no ad" through onAdFailedToLoad, posted to
 * the main looper.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Posts the "no ad" answer to whichever listener is set when the main looper gets to it. */
abstract class NoFill implements Runnable {
    static void post(NoFill answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    abstract AdListener listener();

    @Override
    public void run() {
        if (listener() != null) {
            listener().onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL);
        }
    }
}
