/*
 * Fills a three-column grid from the shared Common.allAppsArrayList. When the "Exit Dialog" extra
 * equals "Exit", it also reveals an exit button that simply finishes the activity.
 */
package com.meltevex.photovideo.exit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltevex.photovideo.R;
import com.meltevex.photovideo.exit.adapter.AllAppsAdapter;
import com.meltevex.photovideo.exit.services.Common;

/**
 * The promoted apps in a grid. Opened with extra "Exit Dialog" = "Exit", it also shows an exit
 * button that closes it.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        RecyclerView AllApps_recycler_view = findViewById(R.id.AllApps_recycler_view);
        AllApps_recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter holds the shared list itself, not a copy, so it shows whatever the list
        // holds when rows are bound.
        AllApps_recycler_view.setAdapter(new AllAppsAdapter(Common.allAppsArrayList, this));

        // Comparing from the literal means a missing extra, which is null, just leaves the exit
        // button hidden.
        if ("Exit".equals(getIntent().getStringExtra("Exit Dialog"))) {
            View btnExit = findViewById(R.id.btnExit);
            btnExit.setVisibility(View.VISIBLE);
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
}
