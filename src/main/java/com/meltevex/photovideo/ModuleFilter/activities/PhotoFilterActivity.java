/*
 * Hosts the photo editor: onCreate puts an XProFinalImageFragment in the Container view and a
 * banner in the banner view, and onBackPressed drives that fragment's menus through its static
 * fields. The fragment's static Counter holds a code for the open panel. Each back press calls
 * flyOut from that panel to its parent, sets Counter to the parent's code and swaps the action
 * icon. Only when Counter is 0 does back ask whether to reset all changes, and confirming leaves
 * for DefaultActivity. The static activity field is set in onCreate and read by the dialog's
 * confirm handler to build its Intent.
 */
package com.meltevex.photovideo.ModuleFilter.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.meltevex.photovideo.Activity.DefaultActivity;
import com.meltevex.photovideo.AdClass.CommonBanner;
import com.meltevex.photovideo.ModuleFilter.XProFinalImageFragment;
import com.meltevex.photovideo.ModuleFilter.XProStickerSupplierFragment;
import com.meltevex.photovideo.R;
import com.meltevex.photovideo.Util.AppPrefs;

public class PhotoFilterActivity extends AppCompatActivity {
    static public int Counter = 0;
    public static AppCompatActivity activity;
    AppPrefs appPrefs;

    /**
     * On a low-memory signal the editor is left rather than trimmed: it requests garbage
     * collection, opens DefaultActivity, finishes itself and plays the same slide transition used
     * when leaving after a reset.
     */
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
        // replace removes whatever fragment the Container already holds, so this editor fragment
        // is the one onBackPressed finds there by type before it touches the fragment's static
        // menu state.
        XProFinalImageFragment mainFragment = new XProFinalImageFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.Container, mainFragment).commit();

        // CommonBanner is given the activity and the banner layout to fill; this runs after
        // setContentView, because findViewById needs the layout to be inflated.
        LinearLayout view = findViewById(R.id.banner);
        new CommonBanner(this, view);
    }

    /**
     * Back is handled here only while XProFinalImageFragment is in the Container; any other
     * fragment there gets the default behaviour. Inside the editor each code maps to a parent: 1,
     * 2, 3, 5 and 11 go to the main menu (0), 4 goes to 3, 6, 7 and 8 go to 5, 10 goes to 9, 12
     * goes to 1, and 9 depends on CategoryName. A code outside 0 to 12 matches no case, so back
     * does nothing.
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.Container);
        if(currentFragment instanceof XProFinalImageFragment)
        {
            // Step back one level in the editor menus; Counter tracks which panel is open
            if (XProFinalImageFragment.Counter != 0) {
                switch (XProFinalImageFragment.Counter) {
                    case 1:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.LL_FilterMainMenu,XProFinalImageFragment.LL_MainMenu);
                        XProFinalImageFragment.Counter = 0;
                        // ic_next marks the top level. Every case that lands on Counter 0 sets it,
                        // and every case that lands on a sub-level sets ic_true instead.
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 2:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.fragment_Blur,XProFinalImageFragment.LL_MainMenu);
                        XProFinalImageFragment.Counter = 0;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 3:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.StickerCategory,XProFinalImageFragment.LL_MainMenu);
                        XProFinalImageFragment.Counter = 0;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 4:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.Sticker_recycler_view,XProFinalImageFragment.StickerCategory);
                        XProFinalImageFragment.Counter = 3;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 5:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.LL_TextMainLayout,XProFinalImageFragment.LL_MainMenu);
                        XProFinalImageFragment.Counter = 0;
                        // Only leaving the text layout hides imgTextClose. The text sub-panels (6
                        // to 8) return to the text layout, so the close button stays visible for
                        // them. Example: from Counter 6, back gives 5, and a second back gives 0
                        // and hides the close button.
                        XProFinalImageFragment.imgTextClose.setVisibility(View.GONE);
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 6:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.top_recycler_view,XProFinalImageFragment.LL_TextMainLayout);
                        XProFinalImageFragment.Counter = 5;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 7:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.fragment_Blur,XProFinalImageFragment.LL_TextMainLayout);
                        XProFinalImageFragment.Counter = 5;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 8:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.Fonts_recycler_view,XProFinalImageFragment.LL_TextMainLayout);
                        XProFinalImageFragment.Counter = 5;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 9:
                        // Both branches close the download panel back to MainContainerArea; the
                        // category name picks the parent. "Sticker" reloads sticker categories and
                        // returns to 3. Anything else reloads through ABCCategoryData and returns
                        // to 11, which a further back then maps to the main menu.
                        if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
                            XProFinalImageFragment.flyOut(XProFinalImageFragment.DownloadFragment,XProFinalImageFragment.MainContainerArea);
                            XProFinalImageFragment.Counter = 3;
                            XProFinalImageFragment.StickerCategoryData();
                            XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);

                        } else {
                            XProFinalImageFragment.flyOut(XProFinalImageFragment.DownloadFragment,XProFinalImageFragment.MainContainerArea);
                            XProFinalImageFragment.Counter = 11;
                            XProFinalImageFragment.ABCCategoryData();
                            XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);

                        }
                        break;
                    case 10:
                        XProFinalImageFragment.flyOut(XProStickerSupplierFragment.BackGroundFragment,XProStickerSupplierFragment.RL_SupplierMainFragment);
                        // BindData is called on the supplier fragment as its main view comes back,
                        // before Counter returns to 9.
                        XProStickerSupplierFragment.BindData();
                        XProFinalImageFragment.Counter = 9;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 11:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.StickerCategory,XProFinalImageFragment.LL_MainMenu);
                        XProFinalImageFragment.Counter = 0;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 12:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.LL_FilterSubMenu,XProFinalImageFragment.LL_FilterMenu);
                        XProFinalImageFragment.Counter = 1;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                }
            } else {

                // At the top level back does not exit directly; a warning dialog asks first, and
                // "No" only cancels the dialog, leaving the editor and its edits as they are.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("You want to Reset All Changes ...!").setCancelText("No").setConfirmText("Yes").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Confirming dismisses the dialog, finishes the editor and opens
                                // DefaultActivity with the slide transition. The static activity
                                // is used for the Intent because inside this anonymous listener
                                // "this" is the listener, not the Activity.
                                sweetAlertDialog.dismiss();
                                finish();
                                startActivity(new Intent(activity, DefaultActivity.class));
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        })
                        .show();
            }
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Builds an explicit Intent for this activity with the given Uri as its data and starts it
     * from the caller's context.
     */
    public static void startWithUri(Context context, Uri _uri) {
        Intent intent = new Intent(context, PhotoFilterActivity.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }
}
