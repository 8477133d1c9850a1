/*
 * Tests the image and video status screens, each opened from its hub button, with rows written
 * straight into the AllData table and files served by a ContentServer over a fresh copy of
 * stubs/content. Before each test the public directories are placed under the storage root and the
 * server is started; after it, the server is stopped. The open helper goes through the hub and
 * launches what it starts, list finds the shared RecyclerView, and openPage taps a row's picture
 * to open the pager, so that each test can check downloads, sharing, playback and back navigation.
 */
package com.meltevex.photovideo;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.meltevex.photovideo.Activity.MainActivity;
import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.DPStatus.DPImagePagerFragment;
import com.meltevex.photovideo.DPStatus.DPStatusActivity;
import com.meltevex.photovideo.Util.AppPrefs;
import com.meltevex.photovideo.VideoStatus.VideoDPImagePagerFragment;
import com.meltevex.photovideo.VideoStatus.VideoDPStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Image status and video status, from the hub's entries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusTest extends Host {
    File content;
    ContentServer server;

    @Before
    public void serve() throws Exception {
        // As on a device, the public directories lie under the storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        content = copyContent();
        server = serve(content);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Writes one AllData row per name, with CategoryName and BGName set, and closes the handle;
     * the screens list the rows in the order they were inserted.
     */
    static void store(String category, String... names) {
        SQLiteDatabase database = database();
        for (String name : names) {
            ContentValues row = new ContentValues();
            row.put("CategoryName", category);
            row.put("BGName", name);
            database.insert("AllData", null, row);
        }
        database.close();
    }

    /**
     * T is taken from the caller's assignment, so a wrong type fails with a ClassCastException
     * there; the final idle lets the screen's posted work run before it is returned.
     */
    static <T extends Activity> T open(int entry) throws Exception {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub.findViewById(entry).performClick();
        T screen = launch(nextStarted());
        idle();
        return screen;
    }

    static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.RecyclerLiveWallpaper);
    }

    /** Taps the picture of that row and returns the page view the pager opened on. */
    View openPage(DPStatusActivity status, int position) {
        // The pager must open at the tapped row, which is checked before a page view is returned.
        row(list(status), position).findViewById(R.id.OurStoreImage).performClick();
        idle();
        ViewPager pager = (ViewPager) status.findViewById(R.id.viewPager);
        assertEquals(position, pager.getCurrentItem());
        return pager.getChildAt(0);
    }

    @Test
    public void imagesAreListedAndATapOpensTheirPager() throws Exception {
        store("Images", "Sunrise.jpg", "ab", "Sea.jpg");
        DPStatusActivity status = open(R.id.btnImageStatus);
        assertEquals(3, list(status).getAdapter().getItemCount());
        // The titles show each name without its extension, so "ab", which has no dot, shows as
        // empty text.
        String[] titles = {"Sunrise", "", "Sea"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row(list(status), i).findViewById(R.id.imgDownload)).getText().toString());
        }
        openPage(status, 2);
        assertTrue(status.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof DPImagePagerFragment);
        // Opening row 2 stores "2" as the frame id and adds one back-stack entry for the pager
        // fragment.
        assertEquals("2", new AppPrefs(status).getFrameId());
        assertEquals(1, status.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aDownloadedImageIsShownFromTheDevice() throws Exception {
        store("Images", "Sunrise.jpg", "Sea.jpg");
        DPStatusActivity status = open(R.id.btnImageStatus);
        openPage(status, 0).findViewById(R.id.FL_Donload).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) status.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        // The request fetches from the DP base and writes to Pictures/PhotoVideo/Videos on
        // external storage, even for an image.
        assertEquals(Uri.parse(CommonUtilities.DP + "Sunrise.jpg"), shadowOf(request).getUri());
        File local = new File(Environment.getExternalStorageDirectory(), "Pictures/PhotoVideo/Videos/Sunrise.jpg");
        assertEquals(local.getPath(), shadowOf(request).getDestination().getPath());

        // A failed download takes the dialog away and leaves the page to try again.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        status.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((ViewPager) status.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.FL_Donload).performClick();
        request = downloads.getRequest(1);

        // The file is put at the request's destination, as DownloadManager would, before success
        // is reported; the download button then hides.
        local.getParentFile().mkdirs();
        Files.copy(new File(content, "Images/Sunrise.jpg").toPath(), local.toPath());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        status.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        View page = ((ViewPager) status.findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals(View.GONE, page.findViewById(R.id.FL_Donload).getVisibility());
    }

    @Test
    public void shareSendsTheLocalCopyOrTheFetchedPicture() throws Exception {
        store("Images", "Sunrise.jpg", "Sea.jpg");
        DPStatusActivity status = open(R.id.btnImageStatus);
        View page = openPage(status, 0);
        // Without a local copy, sharing shows a dialog and starts the chooser only after the
        // fetch; the streamed file must be non-empty.
        page.findViewById(R.id.FL_Exit).performClick();
        // The picture is fetched off the main thread while the dialog shows.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(app().peekNextStartedActivity());
        runUntil(() -> app().peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri fetched = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(fetched.getPath()).length() > 0);

        File local = new File(Environment.getExternalStorageDirectory(), "Pictures/PhotoVideo/Videos/Sunrise.jpg");
        local.getParentFile().mkdirs();
        Files.copy(new File(content, "Images/Sunrise.jpg").toPath(), local.toPath());
        // With the local copy in place, the chooser starts at once and streams that file's Uri.
        page.findViewById(R.id.FL_Exit).performClick();
        share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(local), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aVideoRowPlaysThatVideoOverAndOver() throws Exception {
        // The space in "my clip.mp4" is stored as "%20" in the file name and in the player's path.
        store("Videos", "my clip.mp4", "Rain.mp4");
        VideoDPStatusActivity status = open(R.id.btnVideoStatus);
        row(list(status), 0).findViewById(R.id.OurStoreImage).performClick();
        idle();
        assertEquals("my%20clip.mp4", new AppPrefs(status).getFileName());
        assertTrue(status.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof VideoDPImagePagerFragment);
        // On the video screen, the viewPager id belongs to a VideoView.
        VideoView player = (VideoView) status.findViewById(R.id.viewPager);
        assertEquals(CommonUtilities.VideoURl + "my%20clip.mp4", shadowOf(player).getVideoPath());
        // After playback stops, running the completion listener starts it again, so the video
        // repeats.
        player.stopPlayback();
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isPlaying());
    }

    @Test
    public void backFromEitherStatusScreenOpensTheHub() throws Exception {
        // For both screens, back finishes the status screen and starts the hub.
        for (int entry : new int[]{R.id.btnImageStatus, R.id.btnVideoStatus}) {
            AppCompatActivity status = open(entry);
            status.onBackPressed();
            assertTrue(status.isFinishing());
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }
}
