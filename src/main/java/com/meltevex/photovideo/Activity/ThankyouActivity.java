/*
 * Shows the same eleven promoted apps as SkipActivity in a three-column grid, with banner and
 * native ad slots, and closes when the close view is tapped. Unlike SkipActivity, it neither
 * starts the StartApp SDK nor loads an interstitial. Closing only finishes the activity and does
 * not open another screen.
 */
package com.meltevex.photovideo.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltevex.photovideo.AdClass.CommonAllApp;
import com.meltevex.photovideo.AdClass.CommonBanner;
import com.meltevex.photovideo.AdClass.SmallNativeCommon;
import com.meltevex.photovideo.Adapter.MoreAppBannerAdapter1;
import com.meltevex.photovideo.R;

import java.util.ArrayList;

public class ThankyouActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * This is the only view registered with the listener, though onClick still switches on the id.
     */
    LinearLayout close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);

        close = findViewById(R.id.close);
        close.setOnClickListener(this);

        /********** For Add All Data On Second Screen ***********/
        ArrayList<CommonAllApp> all_apps = new ArrayList<CommonAllApp>();
        // The same titles, packages and drawables as SkipActivity, but each list is built
        // separately in its own activity, so a change here does not reach the other screen.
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
        // Three columns give three full rows and a fourth row of two for the eleven entries.
        GridLayoutManager grid_layoutManager = new GridLayoutManager(ThankyouActivity.this, 3);
        TrendingAllApps_recycler_view.setLayoutManager(grid_layoutManager);

        MoreAppBannerAdapter1 moreapps_adapter = new MoreAppBannerAdapter1(all_apps, ThankyouActivity.this);
        TrendingAllApps_recycler_view.setAdapter(moreapps_adapter);
        /*********************************************************/


        /********** For Add Banner Ads **************/
        LinearLayout linearlayout = findViewById(R.id.banner);
        // The helper is built only for its effect on the banner container; no reference is kept,
        // and the same holds for the native helper below.
        new CommonBanner(ThankyouActivity.this, linearlayout);
        /*********************************************************/


        /****************** For Add Native Ads *******************/
        FrameLayout NativeContainar = findViewById(R.id.MainContainer);
        new SmallNativeCommon(ThankyouActivity.this,NativeContainar);
        /*********************************************************/
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // finish returns to whichever activity started this one; unlike SkipActivity, no
                // transition override is applied here.
                finish();
                break;
            // Any other id is ignored, so a newly registered view does nothing until a case is
            // added for it.
            default:
                break;
        }
    }
}
