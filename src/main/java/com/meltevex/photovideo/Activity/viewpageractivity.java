/*
 * Shows a ViewPager backed by pageradpter, then reads a stored value from AppPrefs. If
 * getIsFirstTimeLoading returns an empty string, the pager stays on screen with a newly attached
 * adapter. Any other value sends the user straight to SplashActivity and closes this activity.
 */
package com.meltevex.photovideo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.meltevex.photovideo.Adapter.pageradpter;
import com.meltevex.photovideo.R;
import com.meltevex.photovideo.Util.AppPrefs;

public class viewpageractivity extends AppCompatActivity {
    ViewPager viewPager;
    FragmentPagerAdapter pageradpter;
    AppPrefs appPrefs;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpageractivity);
        viewPager = findViewById(R.id.pager);
        pageradpter = new pageradpter(getSupportFragmentManager());
        viewPager.setAdapter(pageradpter);

        appPrefs = new AppPrefs(this);
        // Only an exact empty string keeps the pager; any other stored text takes the else branch.
        if (appPrefs.getIsFirstTimeLoading().equals(""))
        {
            pageradpter = new pageradpter(getSupportFragmentManager());
            viewPager.setAdapter(pageradpter);
        }
        else
        {
            startActivity(new Intent(viewpageractivity.this, SplashActivity.class));
            // Finishing after startActivity drops this activity from the back stack, so Back from
            // SplashActivity does not return to the pager.
            finish();

        }


    }
}
