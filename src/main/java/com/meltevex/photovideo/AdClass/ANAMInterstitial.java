/*
 * Shows an interstitial before moving from one activity to another, trying Facebook Audience
 * Network first, AdMob when Facebook reports an error, and StartApp when AdMob fails. All state is
 * static and shared by every caller. loadANAMInterstitialAdLoaded starts a load chain ahead of
 * time, and loadANAMInterstitialAd shows whatever loaded or starts a chain if none is running.
 * Closing a shown ad starts the next chain and then performs the stored navigation. If all three
 * networks fail, the navigation happens without an ad.
 */
package com.meltevex.photovideo.AdClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meltevex.photovideo.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class ANAMInterstitial {
    private static Context mContext;
    private static Activity SourceActivity;
    private static Class DestinationActivity;
    private static InterstitialAd AMInterstitial;
    private static com.facebook.ads.InterstitialAd ANInterstitialAd;
    private static StartAppAd startAppAd;
    /**
     * True from the start of a load chain until an ad is shown or StartApp also fails; while true,
     * loadANAMInterstitialAd tries to show instead of starting a new load.
     */
    private static boolean LoadedFlag = false;
    public static boolean RequestFlag = false;
    /**
     * Status word set to "Req" when a chain starts, "Loaded" when any network delivers, "Close"
     * after an ad is dismissed and "Fail" when the last fallback fails.
     */
    public static String RequestFail = "";
    /**
     * Pending navigation mode: "True" finishes the source activity after starting the destination,
     * "Fail" means no navigation is pending, and any other value navigates without finishing.
     */
    private static String FinishTag = "";

    /**
     * Preloads only when no chain is running; otherwise only mContext is replaced. Passing "Fail"
     * as TF makes a successful load wait for a later call, because every load callback shows the
     * ad at once when FinishTag is anything else.
     */
    public static void loadANAMInterstitialAdLoaded(Context context, Activity SourceA, Class DestinationA, String TF) {
        mContext = context;
        if (!LoadedFlag) {
            SourceActivity = SourceA;
            DestinationActivity = DestinationA;
            FinishTag = TF;
            LoadedFlag = true;
            RequestFlag = true;
            RequestFail = "Req";
            loadFBInterstitialAd();
        }
    }

    /**
     * Example: after a preload with "Fail" where Facebook errors and AdMob loads, a tap calling
     * this with "True" skips the Facebook branch, shows the AdMob ad, and on close starts the
     * destination, finishes the source and sets FinishTag to "Fail".
     */
    public static void loadANAMInterstitialAd(Context context, Activity SourceA, Class DestinationA, String TF) {
        mContext = context;
        if (LoadedFlag) {
            // Networks are checked in fallback order. AMInterstitial and startAppAd stay null
            // until their fallback step has run; while the chain is still loading, the targets are
            // only stored, for the ad that loads or for the chain's failure to use.
            try {
                if (ANInterstitialAd.isAdLoaded()) {
                    SourceActivity = SourceA;
                    DestinationActivity = DestinationA;
                    FinishTag = TF;
                    ANInterstitialAd.show();
                    // Cleared here, while the dismiss callback sets it back to true when it starts
                    // the next chain.
                    LoadedFlag = false;
                } else if (AMInterstitial != null && AMInterstitial.isLoaded()) {
                    SourceActivity = SourceA;
                    DestinationActivity = DestinationA;
                    FinishTag = TF;
                    AMInterstitial.show();
                    LoadedFlag = false;
                } else if (startAppAd != null && startAppAd.isReady()) {
                    SourceActivity = SourceA;
                    DestinationActivity = DestinationA;
                    FinishTag = TF;
                    LoadedFlag = false;
                    StartAppShowAds();
                } else {
                    SourceActivity = SourceA;
                    DestinationActivity = DestinationA;
                    FinishTag = TF;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // No chain is running, so the targets are saved and a new chain starts; navigation
            // happens when that chain's ad is closed or all three networks fail.
            SourceActivity = SourceA;
            DestinationActivity = DestinationA;
            FinishTag = TF;
            LoadedFlag = true;
            RequestFlag = true;
            RequestFail = "Req";
            loadFBInterstitialAd();
        }
    }

    /**
     * A new Facebook ad object replaces the old one on every call, so isAdLoaded in the show path
     * always refers to the most recent request.
     */
    private static void loadFBInterstitialAd() {
        ANInterstitialAd = new com.facebook.ads.InterstitialAd(mContext, CommonUtilities.BG_Intertitial_KEY);
        ANInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Each dismiss callback acts only while a navigation is still pending.
                if (!FinishTag.equals("Fail")) {
                    LoadedFlag = true;
                    RequestFlag = true;
                    RequestFail = "Close";
                    // The next chain starts before navigating, and FinishTag becomes "Fail" below
                    // before any load callback can arrive, so the fresh ad waits for the next
                    // request instead of showing immediately.
                    loadFBInterstitialAd();
                    // The intent is built from the stored source activity but started through
                    // mContext, which is whichever context the latest call passed in.
                    mContext.startActivity(new Intent(SourceActivity, DestinationActivity));
                    if (FinishTag.equals("True")) {
                        SourceActivity.finish();
                    }
                    SourceActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    // This navigation is done: the reload above only preloads.
                    FinishTag = "Fail";
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // A Facebook failure moves the chain to AdMob; no navigation happens at this step.
                displayAdMobInAd();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB", "Add Loaded");
                RequestFlag = false;
                RequestFail = "Loaded";
                // A chain that a tap started has a navigation waiting: the ad is shown now.
                if (!FinishTag.equals("Fail")) {
                    loadANAMInterstitialAd(mContext, SourceActivity, DestinationActivity, FinishTag);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        ANInterstitialAd.loadAd();

    }

    private static void displayAdMobInAd() {
        try {
            // A fresh AdMob ad object is made for each fallback, so the show path sees only the
            // newest AdMob request.
            AMInterstitial = new InterstitialAd(mContext);
            AMInterstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException nu) {
            nu.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every AdMob request registers CommonUtilities.TestDeviceID as a test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        try {
            AMInterstitial.loadAd(adRequest);
             AMInterstitial.setAdListener(new AdListener() {
                 @Override
                 public void onAdClosed() {
                     super.onAdClosed();
                     // Same close handling as the Facebook dismiss callback: start the next chain,
                     // navigate, then mark the navigation done.
                     if (!FinishTag.equals("Fail")) {
                         LoadedFlag = true;
                         RequestFlag = true;
                         RequestFail = "Close";
                         loadFBInterstitialAd();
                         mContext.startActivity(new Intent(SourceActivity, DestinationActivity));
                         if (FinishTag.equals("True")) {
                             SourceActivity.finish();
                         }
                         SourceActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                         FinishTag = "Fail";
                     }
                 }

                 @Override
                 public void onAdFailedToLoad(int errorCode) {
                     super.onAdFailedToLoad(errorCode);
                     Log.e("AM", "Add Error");
                     // An AdMob failure moves the chain to StartApp, the last network tried.
                     StartAppLoadAds();
                 }

                 @Override
                 public void onAdLeftApplication() {
                     super.onAdLeftApplication();
                 }

                 @Override
                 public void onAdLoaded() {
                     super.onAdLoaded();
                     Log.e("AM", "Add Loaded");
                     RequestFlag = false;
                     RequestFail = "Loaded";
                     if (!FinishTag.equals("Fail")) {
                         loadANAMInterstitialAd(mContext, SourceActivity, DestinationActivity, FinishTag);
                     }
                 }

                 @Override
                 public void onAdOpened() {
                     super.onAdOpened();
                 }
             });
        } catch (Exception ex) {

        }


    }

    /**
     * Last step of the chain: a load here shows the ad if a navigation is waiting, and a failure
     * ends the chain.
     */
    private static void StartAppLoadAds() {
        startAppAd = new StartAppAd(mContext);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                RequestFlag = false;
                RequestFail = "Loaded";
                Log.e("Start", "onReceiveAd");
                if (!FinishTag.equals("Fail")) {
                    loadANAMInterstitialAd(mContext, SourceActivity, DestinationActivity, FinishTag);
                }
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                // Clearing LoadedFlag means the next call to loadANAMInterstitialAd starts a fresh
                // chain from Facebook.
                LoadedFlag = false;
                RequestFlag = false;
                RequestFail = "Fail";
                if (FinishTag.equals("Fail")) {
                    Log.e("Start", "onFailedToReceiveAd" + FinishTag);
                } else {
                    Log.e("Start", "onFailedToReceiveAd" + FinishTag);
                    // With no ad available, the waiting navigation runs directly so the user is
                    // not left on the source activity.
                    mContext.startActivity(new Intent(SourceActivity, DestinationActivity));
                    if (FinishTag.equals("True")) {
                        SourceActivity.finish();
                    }
                    SourceActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }

            }
        });
    }

    /**
     * Reached only from the show path after startAppAd.isReady returned true; closing the ad is
     * handled in adHidden like the other networks' close callbacks.
     */
    private static void StartAppShowAds() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adHidden");
                if (!FinishTag.equals("Fail")) {
                    LoadedFlag = true;
                    RequestFlag = true;
                    RequestFail = "Close";
                    loadFBInterstitialAd();
                    mContext.startActivity(new Intent(SourceActivity, DestinationActivity));
                    if (FinishTag.equals("True")) {
                        SourceActivity.finish();
                    }
                    SourceActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    FinishTag = "Fail";
                }
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adDisplayed");
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adClicked");
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adNotDisplayed");
            }
        });

    }

}
