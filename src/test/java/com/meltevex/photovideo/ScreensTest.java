/*
 * Drives the skip, home, thank-you and exit screens and the hub through Robolectric, clicking
 * their views and reading each intent the app starts from the shadow application's queue instead
 * of running the target. A before-step empties DefaultActivity's static ad state and the Common
 * promoted-app lists, so each test starts with no promoted apps and no held ad unless it puts them
 * there itself. Tests that pass through an ad chain wait on Host.runUntil, which advances the main
 * looper in step with real time. The web helper registers a browser for a store web page, so that
 * with activity checking on, the app's fallback from the market link can resolve.
 */
package com.meltevex.photovideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltevex.photovideo.Activity.DefaultActivity;
import com.meltevex.photovideo.Activity.ImageEditActivity;
import com.meltevex.photovideo.Activity.MainActivity;
import com.meltevex.photovideo.Activity.SkipActivity;
import com.meltevex.photovideo.Activity.ThankyouActivity;
import com.meltevex.photovideo.AdClass.CommonAllApp;
import com.meltevex.photovideo.DPStatus.DPStatusActivity;
import com.meltevex.photovideo.ModuleFilter.activities.PhotoFilterActivity;
import com.meltevex.photovideo.VideoStatus.VideoDPStatusActivity;
import com.meltevex.photovideo.exit.SettingActivity;
import com.meltevex.photovideo.exit.services.Common;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Skip, home, thank-you and exit screens, and the hub. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends Host {

    /**
     * These fields are static and are written by tests here and by the app's own code, so they are
     * cleared before each test; later tests rely on empty lists, for example the close prompt
     * finishing without starting anything.
     */
    @Before
    public void noPromotedApps() {
        DefaultActivity.activity = null;
        DefaultActivity.fbLoadFlag = DefaultActivity.amLoadFlag = DefaultActivity.startLoadFlag = false;
        Common.allAppsArrayList = new ArrayList<>();
        Common.commonAllAppsArrayList = new ArrayList<>();
        Common.withBannersArrayList = new ArrayList<>();
        Common.withoutBannersArrayList = new ArrayList<>();
    }

    static String view(Intent intent) {
        return intent.getAction() + " " + intent.getData();
    }

    @Test
    public void skipShowsItsAppsAndATapOpensTheStore() {
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) skip.findViewById(R.id.TrendingAllApps_recycler_view);
        // Eleven rows show even though noPromotedApps has emptied every Common list.
        assertEquals(11, grid.getAdapter().getItemCount());
        View first = row(grid, 0);
        // The name is compared verbatim, leading space included.
        assertEquals(" All SIM USSD CODEs", ((TextView) first.findViewById(R.id.txtAppName)).getText().toString());
        first.performClick();
        assertEquals("android.intent.action.VIEW market://details?id=com.sampledevs.allsimussdcode", view(nextStarted()));
    }

    @Test
    public void skipGoesHomeThroughTheAdChainThatFindsNoAd() {
        // The idle lets the work that setup posted run before the button is tapped.
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        idle();
        skip.findViewById(R.id.skip).performClick();
        // Nothing is started at the moment of the tap: the move home comes only after the ad chain
        // ends, so the test waits for the screen to finish before reading the started intent.
        assertNull(app().peekNextStartedActivity());
        runUntil(skip::isFinishing);
        assertEquals(DefaultActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The store's web page for that package, which a browser on the device can open. */
    static Intent web(Activity screen, String id) {
        // Builds the http store page for the package and registers a browser that resolves it, so
        // the returned intent matches, through view, the one the app starts when no market app
        // exists.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(web, browser);
        return web;
    }

    @Test
    public void homeButtonsOpenTheirPages() {
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        home.findViewById(R.id.share).performClick();
        // Share goes through a chooser, so the text to check sits in the inner intent carried as
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.meltevex.photovideo"));
        home.findViewById(R.id.musicplayer).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=com.meltevex.musicplayer", view(nextStarted()));
        home.findViewById(R.id.allvillagemap).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=com.meltevex.allvillagemap", view(nextStarted()));
        home.findViewById(R.id.kyc).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=com.shukans.kycupdate", view(nextStarted()));
        home.findViewById(R.id.rate).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=com.meltevex.photovideo", view(nextStarted()));

        // With no store app, each falls back to the web page.
        int[] buttons = {R.id.rate, R.id.musicplayer, R.id.allvillagemap, R.id.kyc};
        String[] ids = {"com.meltevex.photovideo", "com.meltevex.musicplayer", "com.meltevex.allvillagemap", "com.shukans.kycupdate"};
        // With activity checking on, an intent that nothing resolves fails to start instead of
        // being queued, so each market link fails and only the web page registered by web can be
        // started.
        app().checkActivities(true);
        for (int i = 0; i < buttons.length; i++) {
            Intent web = web(home, ids[i]);
            home.findViewById(buttons[i]).performClick();
            assertEquals(view(web), view(nextStarted()));
        }
        // Turned off again so that the download button's later start is not checked against
        // resolvers.
        app().checkActivities(false);

        // Runs pending work first, as in the skip test, so the tap on RL_download meets a settled
        // ad chain; the hub intent appears only once home is finishing.
        idle();
        home.findViewById(R.id.RL_download).performClick();
        runUntil(home::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeavingHome() {
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        // The first back press only shows the dialog; No dismisses it and leaves home running, so
        // a second press is needed to get a fresh dialog whose Yes finishes home and opens the
        // thank-you screen.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(home.isFinishing());
        assertEquals(ThankyouActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void whileANewFacebookAdLoadsTheExitDialogShowsTheAdStillHeld() {
        // An earlier visit's Facebook ad had loaded, and a StartApp ad is held.
        DefaultActivity.fbLoadFlag = true;
        // The StartApp ad is an anonymous NativeAdDetails that gives only a title, a description
        // and a package name, and returns no bitmap.
        DefaultActivity.startLoadFlag = true;
        DefaultActivity.startBigNAtiveAd = new NativeAdDetails() {
            public void sendImpression(Context context) {
            }

            public Bitmap getImageBitmap() {
                return null;
            }

            public String getTitle() {
                return "Music player";
            }

            public String getDescription() {
                return "Plays music";
            }

            public String getPackacgeName() {
                return "com.meltevex.musicplayer";
            }
        };
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's title is the held StartApp ad's title.
        assertEquals("Music player", ((TextView) dialog.findViewById(R.id.txtFreeApp)).getText().toString());
        // With no store app, its button opens the web page.
        Intent web = web(home, "com.meltevex.musicplayer");
        app().checkActivities(true);
        dialog.findViewById(R.id.native_ad_call_to_action).performClick();
        assertEquals(view(web), view(nextStarted()));
        app().checkActivities(false);
    }

    @Test
    public void homeCardsShowThePromotedAppsOnceTheyCome() {
        // With empty lists the card is hidden first; only after an app is added to
        // commonAllAppsArrayList does it show, without the screen being rebuilt, which is why both
        // states are awaited with runUntil.
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        View card = home.findViewById(R.id.card_view);
        runUntil(() -> card.getVisibility() == View.GONE);
        Common.commonAllAppsArrayList.add(new CommonAllApp("Music player", "com.meltevex.musicplayer", "http://127.0.0.1:9/icon.png"));
        runUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_view_trending).getVisibility());
        RecyclerView trending = (RecyclerView) home.findViewById(R.id.TrendingAllApps_recycler_view);
        // That one added app is the single row in both the trending list and the all-apps list.
        assertEquals(1, trending.getAdapter().getItemCount());
        row(trending, 0).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=com.meltevex.musicplayer", view(nextStarted()));
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.AllApps_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void thankYouClosesItself() {
        ThankyouActivity thanks = Robolectric.buildActivity(ThankyouActivity.class).setup().get();
        // The same eleven rows as on the skip screen, with every Common list empty.
        assertEquals(11, ((RecyclerView) thanks.findViewById(R.id.TrendingAllApps_recycler_view)).getAdapter().getItemCount());
        thanks.findViewById(R.id.close).performClick();
        assertTrue(thanks.isFinishing());
    }

    /**
     * Taps the positive button of the latest alert dialog, then idles so that whatever the tap
     * posted has run before the caller checks.
     */
    void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void closePromptLeavesOrShowsThePromotedApps() throws Exception {
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        // With allAppsArrayList empty, agreeing to close only finishes home and starts nothing.
        home.appClosePrompt();
        yes();
        assertTrue(home.isFinishing());
        assertNull(app().peekNextStartedActivity());

        // Once allAppsArrayList holds one app, agreeing starts an intent whose "Exit Dialog" extra
        // is "Exit"; launching it yields a SettingActivity listing that one app, and its exit
        // button finishes it.
        Common.allAppsArrayList.add(new CommonAllApp("Music player", "com.meltevex.musicplayer", "http://127.0.0.1:9/icon.png"));
        home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        home.appClosePrompt();
        yes();
        Intent prompt = nextStarted();
        assertEquals("Exit", prompt.getStringExtra("Exit Dialog"));
        SettingActivity setting = launch(prompt);
        assertEquals(1, ((RecyclerView) setting.findViewById(R.id.AllApps_recycler_view)).getAdapter().getItemCount());
        setting.findViewById(R.id.btnExit).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void hubOpensEachModule() {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The arrays pair each hub button with the screen its tap starts, by index.
        int[] buttons = {R.id.btnImageStatus, R.id.btnVideoStatus, R.id.btnPhotoEditor};
        Class<?>[] screens = {DPStatusActivity.class, VideoDPStatusActivity.class, ImageEditActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        hub.findViewById(R.id.btnPhotoFilter).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        // A cancelled pick starts nothing; a successful one starts PhotoFilterActivity with the
        // picked Uri as its data.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(app().peekNextStartedActivity());
        Uri photo = Uri.parse("file:///photo.png");
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent filter = nextStarted();
        assertEquals(PhotoFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(photo, filter.getData());
    }
}
