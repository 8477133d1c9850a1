/*
 * Hosts VideoDPStatusFragment in the Container view of typo_activity_main2 and routes the ways
 * out. Back always opens MainActivity and finishes, and low memory opens DefaultActivity and
 * finishes, both with the right-in/left-out slide. The activity field is set in onCreate and used
 * by onBackPressed to build its Intent.
 */
package com.meltevex.photovideo.VideoStatus;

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

public class VideoDPStatusActivity extends AppCompatActivity {
    static public int Counter = 0;
    public static AppCompatActivity activity;
    AppPrefs appPrefs;
    /**
     * application is fetched from MyApplication.getInstance when the activity object is
     * constructed, before onCreate runs.
     */
    private MyApplication application = MyApplication.getInstance();
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        startActivity(new Intent(this, DefaultActivity.class));
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typo_activity_main2);
        activity = this;
        appPrefs = new AppPrefs(this);

        VideoDPStatusFragment mainFragment = new VideoDPStatusFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.Container, mainFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back never pops the fragment or returns to the caller; it starts MainActivity anew and
        // finishes this activity.
        startActivity(new Intent(activity, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Builds an explicit Intent for this activity carrying the given Uri as its data and starts it
     * from the supplied context.
     */
    public static void startWithUri(Context context, Uri _uri) {
        Intent intent = new Intent(context, VideoDPStatusActivity.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }
}
