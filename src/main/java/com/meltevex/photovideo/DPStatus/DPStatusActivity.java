/*
 * Hosts DPStatusFragment in R.id.Container and routes the back and low-memory events to other
 * activities. It publishes itself through the static `activity` field, which the image pager uses
 * to reach system services and register its download receiver.
 */
package com.meltevex.photovideo.DPStatus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.meltevex.photovideo.Activity.DefaultActivity;
import com.meltevex.photovideo.Activity.MainActivity;
import com.meltevex.photovideo.Other_Class.MyApplication;
import com.meltevex.photovideo.R;
import com.meltevex.photovideo.Util.AppPrefs;

public class DPStatusActivity extends AppCompatActivity {

    private MyApplication application = MyApplication.getInstance();
    /**
     * Set in `onCreate`; other classes in this package read it to get a Context that outlives
     * their own views.
     */
    public static AppCompatActivity activity;
    public static int Counter=0;

    AppPrefs appPrefs;
    /**
     * On low memory the app opens DefaultActivity and finishes this one, using the same slide
     * animation as the back action.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();

        startActivity(new Intent(DPStatusActivity.this, DefaultActivity.class));
        finish();
        overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typo_activity_main2);

      activity=this;

        appPrefs=new AppPrefs(this);

        DPStatusFragment mainFragment = new DPStatusFragment();

        Bundle bundle = new Bundle();

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.Container, mainFragment).commit();
        // `commit` only schedules the transaction, so the empty bundle is attached before the
        // fragment is created.
        mainFragment.setArguments(bundle);

    }

    /**
     * Starts this activity with the given Uri as its intent data; nothing in `onCreate` reads that
     * data.
     */
    public static void startWithUri(Context context, Uri _uri) {
        Intent intent = new Intent(context, DPStatusActivity.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }

    /**
     * Back always opens MainActivity and finishes this one, instead of returning to whatever
     * screen came before it.
     */
    @Override
    public void onBackPressed() {

        Intent i=new Intent(activity,MainActivity.class);
            startActivity(i);
            finish();

            overridePendingTransition(R.anim.right_in,R.anim.left_out);
        }

    }
