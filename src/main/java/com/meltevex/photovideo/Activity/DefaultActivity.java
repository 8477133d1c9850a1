/*
 * Home screen for the app. On create it starts the StartApp SDK, wires six image buttons, fills
 * two promoted-app grids from the shared list in Common, and hands the native and banner
 * containers to CommonNative and CommonBanner. Each onResume requests a Facebook native ad for the
 * exit dialog. If that ad errors, an AdMob unified native ad is requested, and if that fails, a
 * StartApp native ad is requested, each success raising its own static flag. Back press builds the
 * exit dialog from the first raised flag. The download button reaches MainActivity either through
 * ANAMInterstitial or directly, depending on ANAMInterstitial.RequestFlag.
 */
package com.meltevex.photovideo.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.meltevex.photovideo.AdClass.ANAMInterstitial;
import com.meltevex.photovideo.AdClass.CommonBanner;
import com.meltevex.photovideo.AdClass.CommonNative;
import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.R;
import com.meltevex.photovideo.Util.AppPrefs;
import com.meltevex.photovideo.exit.SettingActivity;
import com.meltevex.photovideo.exit.adapter.AllAppsAdapter;
import com.meltevex.photovideo.exit.adapter.AllAppsAdapter1;
import com.meltevex.photovideo.exit.services.Common;
import com.meltevex.photovideo.AdClass.ConnectionDetector;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class DefaultActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView share, RL_download, kyc, rate, allvillagemap, musicplayer;
    /**
     * Set in onCreate to the newest instance and used elsewhere as a Context. bindView reads it
     * for the layout managers, and appClosePrompt reads it for its Intent.
     */
    public static AppCompatActivity activity;
    AppPrefs objPref;
    boolean flag = false;
    float finalratings = 5;
    RecyclerView AllApps_recycler_view, TrendingAllApps_recycler_view;
    ImageView imgFreeApp;
    ConnectionDetector cd;
    CardView card_view, card_view_trending;
    FrameLayout frameLayout;

    /**
     * These load flags are static, so they are shared by every instance. They are set only by ad
     * load callbacks; fbLoadFlag is cleared when a new Facebook ad is requested, because that ad
     * belongs to this instance, while the AdMob and StartApp ads stay held. exitDialog() checks them
     * in the order fb, am, start.
     */
    public static boolean fbLoadFlag, amLoadFlag, startLoadFlag;
    /**
     * Belongs to this instance. exitDialogInitialize destroys and replaces it on every onResume,
     * and exitDialog renders it when fbLoadFlag is set.
     */
    public NativeAd dialogLargeNativeAd;
    /**
     * Static, so the last AdMob ad loaded by smallAdmobAdd outlives the activity that requested
     * it. It is overwritten only when another AdMob ad loads.
     */
    public static UnifiedNativeAd unifideDialogNativeAdd;
    /**
     * Only the first ad of the StartApp batch is kept here. It stays at its previous value, null
     * at first, when the received list is empty.
     */
    public static NativeAdDetails startBigNAtiveAd = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is started here, before any StartAppNativeAd can be requested by the exit-ad
        // fallback chain in CustomSmallNativeStartAppAdd.
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_default);
        // This must come before bindView, which passes the static activity field as the Context of
        // its GridLayoutManagers. Moving it later would hand them null on first launch, or an
        // older instance afterwards.
        activity = this;
        bindView();
        share = findViewById(R.id.share);
        RL_download = findViewById(R.id.RL_download);
        rate = findViewById(R.id.rate);
        allvillagemap = findViewById(R.id.allvillagemap);
        kyc = findViewById(R.id.kyc);
        musicplayer = findViewById(R.id.musicplayer);
        share.setOnClickListener(this);
        RL_download.setOnClickListener(this);
        rate.setOnClickListener(this);
        allvillagemap.setOnClickListener(this);
        musicplayer.setOnClickListener(this);
        kyc.setOnClickListener(this);
        FrameLayout nativeAdContainer = findViewById(R.id.BannerContainer);
        // The helper objects are created only for their side effect of filling these containers.
        // No reference to them is kept.
        new CommonNative(this, nativeAdContainer);
        LinearLayout banner = findViewById(R.id.banner);
        new CommonBanner(this, banner);

        // The interstitial is preloaded only when a connection is detected. Any exception from the
        // check or the loader is printed and onCreate still completes.
        try {
            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) {
                ANAMInterstitial.loadANAMInterstitialAdLoaded(this, this, DefaultActivity.class, "Fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both grids share Common.commonAllAppsArrayList. The first uses AllAppsAdapter1 in 4 columns,
     * and the trending one uses AllAppsAdapter in 5 columns. If the list is still empty, filling
     * is deferred to the polling in AllAppWithoutBanner.
     */
    private void bindView() {
        card_view = findViewById(R.id.card_view);
        card_view_trending = findViewById(R.id.card_view_trending);
        AllApps_recycler_view = findViewById(R.id.AllApps_recycler_view);
        TrendingAllApps_recycler_view = findViewById(R.id.TrendingAllApps_recycler_view);
        imgFreeApp = findViewById(R.id.imgFreeApp);
        if (Common.commonAllAppsArrayList.size() > 0) {
            card_view.setVisibility(View.VISIBLE);
            card_view_trending.setVisibility(View.VISIBLE);
            AllAppsAdapter1 horizontalAdapter = new AllAppsAdapter1(Common.commonAllAppsArrayList, DefaultActivity.this);
            RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
            AllApps_recycler_view.setLayoutManager(gridLayoutManager);
            AllApps_recycler_view.setAdapter(horizontalAdapter);

            AllAppsAdapter allAppsAdapter = new AllAppsAdapter(Common.commonAllAppsArrayList, DefaultActivity.this);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 5);
            TrendingAllApps_recycler_view.setLayoutManager(layoutManager);
            TrendingAllApps_recycler_view.setAdapter(allAppsAdapter);
        } else {
            AllAppWithoutBanner();
        }
    }

    /**
     * Polls on a Handler created on the main thread, so each run may touch views directly. Every
     * 2000 ms it either fills both lists and stops, or hides both cards and schedules itself
     * again. It therefore keeps running for as long as the list stays empty. When it does fill,
     * the first list gets a vertical LinearLayoutManager rather than the 4-column grid that
     * bindView uses.
     */
    private void AllAppWithoutBanner() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Common.commonAllAppsArrayList.size() > 0) {
                    card_view.setVisibility(View.VISIBLE);
                    card_view_trending.setVisibility(View.VISIBLE);
                    AllAppsAdapter1 horizontalAdapter = new AllAppsAdapter1(Common.commonAllAppsArrayList, DefaultActivity.this);
                    RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                    AllApps_recycler_view.setLayoutManager(linearLayoutManager);
                    AllApps_recycler_view.setAdapter(horizontalAdapter);

                    AllAppsAdapter allAppsAdapter = new AllAppsAdapter(Common.commonAllAppsArrayList, DefaultActivity.this);
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 5);
                    TrendingAllApps_recycler_view.setLayoutManager(layoutManager);
                    TrendingAllApps_recycler_view.setAdapter(allAppsAdapter);
                } else {
                    card_view.setVisibility(View.GONE);
                    card_view_trending.setVisibility(View.GONE);
                    AllAppWithoutBanner();
                }
            }
        }, 2000);
    }

    /**
     * Plain confirmation dialog. "Yes" either finishes straight away or routes through
     * SettingActivity with the extra "Exit Dialog" set to "Exit". "No" only dismisses.
     */
    public void appClosePrompt() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Exit!");
        alertDialog.setMessage("Do you want to exit this app?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // All four Common lists must be empty for a direct finish. A single non-empty list
                // is enough to open SettingActivity instead.
                if (Common.allAppsArrayList.size() == 0 && Common.withBannersArrayList.size() == 0 && Common.commonAllAppsArrayList.size() == 0 && Common.withoutBannersArrayList.size() == 0) {
                    finish();
                } else {
                    Intent showPrompt = new Intent(DefaultActivity.activity, SettingActivity.class);
                    showPrompt.putExtra("Exit Dialog", "Exit");
                    startActivity(showPrompt);
                    // Called right after startActivity so the slide animation applies to this
                    // transition rather than a default one.
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    finish();
                }
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {

            // Dropping these shared static bitmap references lets the garbage collector reclaim
            // them. Any screen that reads them afterwards gets null.
            CommonUtilities.bitmap = null;
            CommonUtilities.Orizanal = null;
            CommonUtilities.BlurBitmap = null;
            CommonUtilities.BitmapMask = null;
            CommonUtilities.mBitmapBrush = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Each of the six buttons registered in onCreate has
        // its own case.
        switch (view.getId()) {
            case R.id.RL_download:
                // While RequestFlag is false, navigation goes through ANAMInterstitial with
                // MainActivity.class as the destination. Otherwise MainActivity opens at once and
                // this screen finishes.
                if (!ANAMInterstitial.RequestFlag)
                    ANAMInterstitial.loadANAMInterstitialAd(this, this, MainActivity.class, "True");
                else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;
            case R.id.share:
                try {
                    // Shares a plain-text recommendation with this app's Play Store link through a
                    // chooser. Any exception here is swallowed, so a failed share does nothing
                    // visible.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String sAux = "\nLet me recommend you this application\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.meltevex.photovideo \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
                break;
            case R.id.rate:
                // Opens the store page of this app's own package, read at run time from
                // getPackageName.
                openStore(this, this.getPackageName());
                break;
            case R.id.musicplayer:
                openStore(this, "com.meltevex.musicplayer");

                break;
            case R.id.allvillagemap:
                openStore(this, "com.meltevex.allvillagemap");

                break;
            case R.id.kyc:
                openStore(this, "com.shukans.kycupdate");

                break;
        }
    }

    public static void openStore(Activity activity, String id) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /**
     * Runs on every onResume, so each return to this screen starts the ad chain again from the
     * Facebook step.
     */
    private void exitDialogInitialize() {
        try {
            // The earlier ad is released, and the new one counts only once it has loaded.
            if (dialogLargeNativeAd != null) {
                dialogLargeNativeAd.destroy();
            }
            fbLoadFlag = false;
            // A fresh NativeAd for the Facebook placement key. It is assigned to the field before
            // loading so the listener and exitDialog both see this same object.
            dialogLargeNativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
            dialogLargeNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On error, fbLoadFlag stays false and the AdMob request starts as the next
                    // step of the fallback chain.
                    Log.e("FbError", adError.getErrorMessage());
                    smallAdmobAdd(DefaultActivity.this);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The rendered view returned here is not kept. exitDialog renders the same ad
                    // again when the dialog is actually shown.
                    NativeAdView.render(DefaultActivity.this, dialogLargeNativeAd, NativeAdView.Type.HEIGHT_300);
                    Log.e("Native Ad", "Loaded");
                    fbLoadFlag = true;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad)
                {

                }

            });
            // Request an ad
            dialogLargeNativeAd.loadAd();
        } catch (Exception e)
        {

        }
    }


    /**
     * Static, so its callbacks can only write the static flag and ad fields. On success it sets
     * amLoadFlag and stores the ad. On failure it logs the error code and moves on to StartApp.
     * amLoadFlag is never cleared, so one earlier AdMob success keeps that branch available for
     * later exit dialogs.
     */
    private static void smallAdmobAdd(final Activity context) {
        AdLoader.Builder builder = new AdLoader.Builder(context, CommonUtilities.AM_NATIVE_BIG_HOME);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                amLoadFlag = true;
                unifideDialogNativeAdd = unifiedNativeAd;

            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                CustomSmallNativeStartAppAdd(context);
                Log.e("AmError", "" + i);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests two StartApp native ads with their bitmaps downloaded automatically, and keeps only
     * the first one.
     */
    private static void CustomSmallNativeStartAppAdd(Context context) {
        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
        startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(2) // Load 2 Native Ads
                        .setAutoBitmapDownload(true) // Retrieve Images object
                        .setPrimaryImageSize(2),
                new AdEventListener() {

                    @Override
                    public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                        // startLoadFlag is raised on any receipt. startBigNAtiveAd is assigned
                        // only when at least one ad came back.
                        startLoadFlag = true;
                        ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds(); // get NativeAds list
                        if (ads.size() > 0) {

                            startBigNAtiveAd = ads.get(0);

                        }
                    }

                    // A StartApp failure ends the chain, and no flag is raised for it.
                    @Override
                    public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                    }

                });

    }


    /**
     * Builds the exit dialog from a custom layout each time back is pressed. The ad container is
     * filled before the dialog is created.
     */
    private void exitDialog() {

        LayoutInflater factory = LayoutInflater.from(this);
        final View alertDialogView = factory.inflate(R.layout.custom_exit_dialog, null);

        Button btnYes = alertDialogView.findViewById(R.id.btnYes);
        Button btnNo = alertDialogView.findViewById(R.id.btnNo);

        FrameLayout nativeAddContainer = alertDialogView.findViewById(R.id.nativeAddContainer);
        try {
            // Priority is Facebook, then AdMob, then StartApp. Only the first raised flag is used,
            // and with none raised the container stays empty while the dialog still shows.
            if (fbLoadFlag) {
                View largeNativeAdView = NativeAdView.render(this, dialogLargeNativeAd, NativeAdView.Type.HEIGHT_300);
                nativeAddContainer.addView(largeNativeAdView);
            } else if (amLoadFlag) {
                UnifiedNativeAdView unifideAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.admob_lasge_native_ads, null);
                MediaView adMobAddMediaView = unifideAdView.findViewById(R.id.ad_media);
                ImageView adMobAddMainImageView = unifideAdView.findViewById(R.id.ad_image);
                unifideAdView.setImageView(adMobAddMainImageView);
                // The media view is hidden and only the first static image is shown, so video
                // media is not played in this dialog.
                adMobAddMediaView.setVisibility(View.GONE);
                adMobAddMainImageView.setVisibility(View.VISIBLE);
                List<com.google.android.gms.ads.formats.NativeAd.Image> images = unifideDialogNativeAdd.getImages();
                // An empty image list leaves the image view visible but with no drawable.
                if (!images.isEmpty()) {
                    adMobAddMainImageView.setImageDrawable(images.get(0).getDrawable());
                }
                unifideAdView.setHeadlineView(unifideAdView.findViewById(R.id.ad_headline));
                unifideAdView.setBodyView(unifideAdView.findViewById(R.id.ad_body));
                unifideAdView.setCallToActionView(unifideAdView.findViewById(R.id.ad_call_to_action));
                unifideAdView.setIconView(unifideAdView.findViewById(R.id.ad_app_icon));
                unifideAdView.setPriceView(unifideAdView.findViewById(R.id.ad_price));
                unifideAdView.setStarRatingView(unifideAdView.findViewById(R.id.ad_stars));
                unifideAdView.setStoreView(unifideAdView.findViewById(R.id.ad_store));
                unifideAdView.setAdvertiserView(unifideAdView.findViewById(R.id.ad_advertiser));

                // Some assets are guaranteed to be in every UnifiedNativeAd.
                ((TextView) unifideAdView.getHeadlineView()).setText(unifideDialogNativeAdd.getHeadline());
                ((TextView) unifideAdView.getBodyView()).setText(unifideDialogNativeAdd.getBody());
                ((Button) unifideAdView.getCallToActionView()).setText(unifideDialogNativeAdd.getCallToAction());

                // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
                // check before trying to display them.
                if (unifideDialogNativeAdd.getIcon() == null) {
                    unifideAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) unifideAdView.getIconView()).setImageDrawable(
                            unifideDialogNativeAdd.getIcon().getDrawable());
                    unifideAdView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifideDialogNativeAdd.getPrice() == null) {
                    // A missing price, store, rating or advertiser uses INVISIBLE, which keeps its
                    // layout space. A missing icon uses GONE, which collapses it.
                    unifideAdView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    unifideAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) unifideAdView.getPriceView()).setText(unifideDialogNativeAdd.getPrice());
                }
                if (unifideDialogNativeAdd.getStore() == null) {
                    unifideAdView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    unifideAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) unifideAdView.getStoreView()).setText(unifideDialogNativeAdd.getStore());
                }
                if (unifideDialogNativeAdd.getStarRating() == null) {
                    unifideAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) unifideAdView.getStarRatingView())
                            .setRating(unifideDialogNativeAdd.getStarRating().floatValue());
                    unifideAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (unifideDialogNativeAdd.getAdvertiser() == null) {
                    unifideAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) unifideAdView.getAdvertiserView()).setText(unifideDialogNativeAdd.getAdvertiser());
                    unifideAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Called after every asset view is registered, so the SDK ties clicks and
                // impressions to those views.
                unifideAdView.setNativeAd(unifideDialogNativeAdd);
                nativeAddContainer.removeAllViews();
                nativeAddContainer.addView(unifideAdView);
            } else if (startLoadFlag) {
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated against the container without attaching, so it gets the container's
                // layout params. The explicit addView then attaches it.
                LinearLayout startAppAdView = (LinearLayout)inflater.inflate(R.layout.startapp_large_native_ads, nativeAddContainer, false);
                nativeAddContainer.addView(startAppAdView);

                // Track the ad impression, must be called
                startBigNAtiveAd.sendImpression(this);

                ImageView startAppNativeAdIcon = startAppAdView.findViewById(R.id.imgFreeApp);
                TextView startAddNativeAdTitle = startAppAdView.findViewById(R.id.txtFreeApp);
                TextView startAddNativeAdSocialContext = startAppAdView.findViewById(R.id.txtDesc);
                Button nativeAdCallToAction = startAppAdView.findViewById(R.id.native_ad_call_to_action);
                startAppNativeAdIcon.setEnabled(true);
                startAddNativeAdTitle.setEnabled(true);

                startAppNativeAdIcon.setImageBitmap(startBigNAtiveAd.getImageBitmap());
                startAddNativeAdTitle.setText(startBigNAtiveAd.getTitle());
                startAddNativeAdSocialContext.setText(startBigNAtiveAd.getDescription());
                // A final copy is captured so the button opens the package of the ad shown now,
                // even if the static field is replaced later.
                final NativeAdDetails nativeAdDetails = startBigNAtiveAd;
                nativeAdCallToAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStore(DefaultActivity.this, nativeAdDetails.getPackacgeName());
                    }
                });
            }


        } catch (Exception e) {
            // An exception while filling the ad can leave the container partly filled or empty.
            // The dialog below is still built and shown.
            e.printStackTrace();
        }

        // Support AlertDialog with no buttons of its own. The btnYes and btnNo views from the
        // inflated layout control it.
        final android.support.v7.app.AlertDialog exitDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        exitDialog.setView(alertDialogView);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Yes" opens ThankyouActivity, dismisses the dialog, and finishes. Dismissing
                // before finish keeps the dialog window from outliving the activity.
                startActivity(new Intent(DefaultActivity.this, ThankyouActivity.class));
                exitDialog.dismiss();
                finish();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();

            }
        });

        exitDialog.show();
    }


    @Override
    public void onBackPressed() {
        exitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears fbLoadFlag and requests a new Facebook ad. Until that ad loads, a
        // back press falls through to the AdMob or StartApp flags, if either is set.
        exitDialogInitialize();
    }
}
