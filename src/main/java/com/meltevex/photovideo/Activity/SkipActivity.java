/*
 * Shows a grid of promoted apps with banner and native ad slots, and gates the move to
 * DefaultActivity behind ANAMInterstitial. onCreate starts the StartApp SDK and puts an
 * eleven-entry list into a three-column RecyclerView. It then attaches the ad helpers to their
 * containers and asks for an interstitial when the device is online. A tap on the skip view either
 * hands DefaultActivity to ANAMInterstitial or opens it directly, depending on
 * ANAMInterstitial.RequestFlag.
 */
package com.meltevex.photovideo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltevex.photovideo.AdClass.ANAMInterstitial;
import com.meltevex.photovideo.AdClass.CommonAllApp;
import com.meltevex.photovideo.AdClass.CommonBanner;
import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.AdClass.ConnectionDetector;
import com.meltevex.photovideo.AdClass.SmallNativeCommon;
import com.meltevex.photovideo.Adapter.MoreAppBannerAdapter1;
import com.meltevex.photovideo.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

/**
 * The activity listens for its own clicks; only the skip view is registered, so onClick does not
 * check the view id.
 */
public class SkipActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout and before any ad helper below is created, using the key kept in
        // CommonUtilities.
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_skip);

        skip = findViewById(R.id.skip);
        skip.setOnClickListener(this);

        /********** For Add All Data On Second Screen ***********/
        ArrayList<CommonAllApp> all_apps = new ArrayList<CommonAllApp>();
        // Each entry holds a display title, a package name and a drawable, and the adapter
        // receives them in this order; titles keep their leading and trailing spaces exactly as
        // written.
        all_apps.add(new CommonAllApp(" All SIM USSD CODEs", "com.sampledevs.allsimussdcode",R.drawable.ad1));
        all_apps.add(new CommonAllApp(" All Village map", "com.sampledev.allvillagemap",R.drawable.ad2));
        all_apps.add(new CommonAllApp(" Bike Photo Editor: Bike Photo Frame 2018 ", "com.sampledev.bikephotoeditor",R.drawable.ad3));
        all_apps.add(new CommonAllApp(" Birthday Song with Name ", "com.sampledev.birthdaysong",R.drawable.ad4));
        all_apps.add(new CommonAllApp(" Clean Phone - Phone Booster ", "com.sampledev.cleanphone",R.drawable.ad5));
        all_apps.add(new CommonAllApp(" KYC Update", "com.sampledevs.kycupdate",R.drawable.ad6));
        all_apps.add(new CommonAllApp(" Live Earth Map 2019 - Satellite View, Street View ", "com.sampledev.liveearthmap",R.drawable.ad7));
        all_apps.add(new CommonAllApp(" Mp3 Cutter & Ring tone Maker, Creator ", "com.sampledev.mp3cutter",R.drawable.ad8));
        all_apps.add(new CommonAllApp(" Music player  ", "com.sampledev.musicplayer",R.drawable.ad9));
        all_apps.add(new CommonAllApp(" My Photo Phone Dialer", "com.sampledevs.myphonedialer",R.drawable.ad10));
        all_apps.add(new CommonAllApp( "Sampledev - New Ringtones 2018 ", "com.sampledev.newringtones",R.drawable.ad11));

        RecyclerView TrendingAllApps_recycler_view = findViewById(R.id.TrendingAllApps_recycler_view);
        // With three columns the eleven entries fill three full rows and a fourth row of two.
        GridLayoutManager grid_layoutManager = new GridLayoutManager(SkipActivity.this, 3);
        TrendingAllApps_recycler_view.setLayoutManager(grid_layoutManager);

        MoreAppBannerAdapter1 moreapps_adapter = new MoreAppBannerAdapter1(all_apps, SkipActivity.this);
        TrendingAllApps_recycler_view.setAdapter(moreapps_adapter);
        /*********************************************************/


        /********** For Add Banner Ads **************/
        LinearLayout linearlayout = findViewById(R.id.banner);
        // The helper is built only for its effect on the container; no reference to it is kept,
        // and the same holds for the native helper below.
        new CommonBanner(SkipActivity.this, linearlayout);
        /*********************************************************/


        /****************** For Add Native Ads *******************/
        FrameLayout NativeContainar = findViewById(R.id.MainContainer);
        new SmallNativeCommon(SkipActivity.this,NativeContainar);
        /*********************************************************/

        /****************** For Add Interstitial Ads *******************/
        try {
            // Only an online device asks ANAMInterstitial to load; any exception from the check or
            // the load is printed, and the screen stays usable without it.
            ConnectionDetector cd = new ConnectionDetector(SkipActivity.this);
            if (cd.isConnectingToInternet()) {
                ANAMInterstitial.loadANAMInterstitialAdLoaded(this,SkipActivity.this,SkipActivity.class,"Fail");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        /*********************************************************/
    }

    @Override
    public void onClick(View v) {
        // While RequestFlag is false this branch does not start DefaultActivity itself; it passes
        // DefaultActivity.class and "True" to ANAMInterstitial.
        if (!ANAMInterstitial.RequestFlag) {
            ANAMInterstitial.loadANAMInterstitialAd(this,SkipActivity.this,DefaultActivity.class,"True");

        } else {
            // Once RequestFlag is true, DefaultActivity is opened directly, and finish drops this
            // screen from the back stack. The transition override comes after startActivity so
            // that it applies to this change of screen.
            startActivity(new Intent(SkipActivity.this, DefaultActivity.class));
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
