/*
 * Home screen whose four buttons share one click handler. Three of them open the image status,
 * video status and photo editor screens directly. The fourth starts the system image picker, and
 * the Uri it returns is handed to PhotoFilterActivity.startWithUri from onActivityResult.
 */
package com.meltevex.photovideo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.meltevex.photovideo.DPStatus.DPStatusActivity;
import com.meltevex.photovideo.ModuleFilter.activities.PhotoFilterActivity;
import com.meltevex.photovideo.R;
import com.meltevex.photovideo.VideoStatus.VideoDPStatusActivity;

/**
 * The hub: image status, video status, the photo editor, and the photo filter on an image the
 * user picks.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code of the filter's picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnImageStatus).setOnClickListener(this);
        findViewById(R.id.btnVideoStatus).setOnClickListener(this);
        findViewById(R.id.btnPhotoEditor).setOnClickListener(this);
        findViewById(R.id.btnPhotoFilter).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.btnImageStatus:
                startActivity(new Intent(this, DPStatusActivity.class));
                break;
            case R.id.btnVideoStatus:
                startActivity(new Intent(this, VideoDPStatusActivity.class));
                break;
            case R.id.btnPhotoEditor:
                startActivity(new Intent(this, ImageEditActivity.class));
                break;
            case R.id.btnPhotoFilter:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // EXTRA_ALLOW_MULTIPLE is not set, so the result carries one Uri in getData, which
                // is the only place onActivityResult looks.
                startActivityForResult(pick, PICK_IMAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without data and opens nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            PhotoFilterActivity.startWithUri(this, data.getData());
        }
    }
}
