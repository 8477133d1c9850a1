/*
 * Loads the photo to edit into the shared CommonUtilities.FinalBitmap, then shows
 * PhotoFinalImageFragment in the Container view. The photo comes from one of two sources: a
 * content Uri passed as the intent data, or an entry of CommonUtilities.selectedImagesBitmap
 * picked by an index extra. Back presses are routed through the fragment's static Counter. A
 * nonzero value closes the open panel and steps Counter back to its parent menu's value. Zero asks
 * for confirmation before leaving for ImageEditActivity. On low memory the editor is abandoned for
 * DefaultActivity.
 */
package com.meltevex.photovideo.ModuleEditor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.meltevex.photovideo.Activity.DefaultActivity;
import com.meltevex.photovideo.Activity.ImageEditActivity;
import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.ModuleEditor.PhotoFinalImageFragment;
import com.meltevex.photovideo.Other_Class.MyApplication;
import com.meltevex.photovideo.R;
import com.meltevex.photovideo.Util.AppPrefs;

import java.io.InputStream;

public class PhotoEditorActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the most recently created instance; the dialog's confirm listener uses it
     * as the Context for the next Intent.
     */
    public static AppCompatActivity activity;
    public static int Counter = 0;
    AppPrefs appPrefs;

    private MyApplication application = MyApplication.getInstance();

    /**
     * The editor is closed and replaced by DefaultActivity rather than trimmed, so any edits held
     * by the fragment are lost. System.gc() is only a request to the VM.
     */
    @Override
    public void onLowMemory() {

        super.onLowMemory();
        System.gc();

        Intent intent = new Intent(this, DefaultActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typo_activity_main2);
        activity=this;

        appPrefs=new AppPrefs(this);

        // The "Image" extra is parsed as a decimal index into
        // CommonUtilities.selectedImagesBitmap. startWithUri gives the photo's Uri as the intent
        // data instead.
        String imageIndex =getIntent().getStringExtra("Image");

        // A missing extra (NumberFormatException), an index out of range or an unreadable Uri is
        // caught here, and FinalBitmap keeps whatever value it already held.
        try {

            if (getIntent().getData() != null) {
                InputStream in = getContentResolver().openInputStream(getIntent().getData());
                // decodeStream returns null when the bytes are not a decodable image, so
                // FinalBitmap can become null here without reaching the catch.
                CommonUtilities.FinalBitmap = BitmapFactory.decodeStream(in);
                in.close();
            } else {
                CommonUtilities.FinalBitmap = CommonUtilities.selectedImagesBitmap.get(Integer.parseInt(imageIndex));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // For a Uri launch imageIndex is null, so the fragment receives a null "Image" argument.
        PhotoFinalImageFragment mainFragment = new PhotoFinalImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Image", imageIndex);
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.Container, mainFragment).commit();
        // Arguments are set after commit(). This works only because commit() schedules the
        // transaction instead of running it at once, so the fragment is not yet attached here.
        mainFragment.setArguments(bundle);
    }

    /**
     * Counter codes map each open panel to the one it returns to. 12 goes back to 1 (filter menu);
     * 1, 2 and 5 go back to 0 (main menu); 6, 7 and 8 go back to 5 (text layout). For example,
     * with Counter 6 a press flies top_recycler_view out to LL_TextMainLayout and sets 5, and a
     * second press sets 0. Any other nonzero value matches no case, so the press does nothing.
     */
    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.Container);
        if (fragment instanceof PhotoFinalImageFragment) {

            if (PhotoFinalImageFragment.Counter != 0) {

                switch (PhotoFinalImageFragment.Counter) {

                    case 12:
                        PhotoFinalImageFragment.flyOut(PhotoFinalImageFragment.LL_FilterSubMenu, PhotoFinalImageFragment.LL_FilterMenu);
                        PhotoFinalImageFragment.Counter = 1;
                        PhotoFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 1:
                        PhotoFinalImageFragment.flyOut(PhotoFinalImageFragment.LL_FilterMainMenu, PhotoFinalImageFragment.LL_MainMenu);
                        PhotoFinalImageFragment.Counter = 0;
                        PhotoFinalImageFragment.imgButtonImage.setImageResource(R.drawable.right_arrow);
                        break;
                    case 5:
                        PhotoFinalImageFragment.flyOut(PhotoFinalImageFragment.LL_TextMainLayout, PhotoFinalImageFragment.LL_MainMenu);
                        PhotoFinalImageFragment.Counter = 0;
                        PhotoFinalImageFragment.imgTextClose.setVisibility(View.GONE);
                        PhotoFinalImageFragment.imgButtonImage.setImageResource(R.drawable.right_arrow);
                        break;
                    case 6:
                        PhotoFinalImageFragment.flyOut(PhotoFinalImageFragment.top_recycler_view, PhotoFinalImageFragment.LL_TextMainLayout);
                        PhotoFinalImageFragment.Counter = 5;
                        PhotoFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 7:

                        PhotoFinalImageFragment.flyOut(PhotoFinalImageFragment.fragment_Blur, PhotoFinalImageFragment.LL_TextMainLayout);
                        PhotoFinalImageFragment.Counter = 5;
                        PhotoFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 8:

                        PhotoFinalImageFragment.flyOut(PhotoFinalImageFragment.Fonts_recycler_view, PhotoFinalImageFragment.LL_TextMainLayout);
                        PhotoFinalImageFragment.Counter = 5;
                        PhotoFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 2:

                        PhotoFinalImageFragment.flyOut(PhotoFinalImageFragment.fragment_Blur, PhotoFinalImageFragment.LL_MainMenu);
                        PhotoFinalImageFragment.Counter = 0;
                        PhotoFinalImageFragment.imgButtonImage.setImageResource(R.drawable.right_arrow);
                        break;
                }

            } else {

                // Only at the root menu (Counter 0): Yes discards the edit and reopens
                // ImageEditActivity, while No just closes the dialog and stays in the editor.
                new SweetAlertDialog(PhotoEditorActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("You want to Reset All Changes ...!")
                        .setCancelText("No")
                        .setConfirmText("Yes")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                sweetAlertDialog.dismiss();
                                finish();
                                startActivity(new Intent(activity, ImageEditActivity.class));
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        }).show();
            }

        } else {
            // Any other fragment in the Container gets the default back handling.
            super.onBackPressed();
        }
    }

    /**
     * The intent carries no "Image" extra, so onCreate takes the Uri branch.
     */
    public static void startWithUri(Context context, Uri _uri) {
        Intent intent = new Intent(context, PhotoEditorActivity.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }
}
