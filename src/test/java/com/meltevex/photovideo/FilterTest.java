/*
 * Robolectric tests for the photo filter screen, run against a content server. Setup runs
 * DownloadService until it stops itself, then opens the filter from the hub with a solid blue 200
 * by 100 photo given as the picker's result. downloadFirstCategory goes from a category panel
 * through the supplier list and a download panel, downloads the files and comes back. The tests
 * then open the new category, draw a sticker or letter, and check that the photo changed and the
 * shared file matches. A last test walks back through the filter panels to the discard prompt.
 */
package com.meltevex.photovideo;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltevex.photovideo.Activity.DefaultActivity;
import com.meltevex.photovideo.Activity.MainActivity;
import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.ModuleFilter.XProFinalImageFragment;
import com.meltevex.photovideo.ModuleFilter.activities.PhotoFilterActivity;
import com.meltevex.photovideo.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo filter with stickers and ABC letters, from the hub's Photo filter entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest extends Host {
    ContentServer server;
    PhotoFilterActivity filter;

    @Before
    public void open() throws Exception {
        server = serve(copyContent());
        Service categories = startService(new Intent(RuntimeEnvironment.getApplication(), DownloadService.class));
        // Waiting until the service stops itself means the category tables are filled before the
        // filter lists them.
        runUntil(() -> shadowOf(categories).isStoppedBySelf());

        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub.findViewById(R.id.btnPhotoFilter).performClick();
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Returning RESULT_OK with a file Uri makes the hub start the filter with that Uri, which
        // the fragment decodes as its photo.
        shadowOf(hub).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(EditorTest.file(photo)));
        filter = launch(nextStarted());
        idle();
    }

    @After
    public void stop() {
        server.stop();
    }

    void tap(int id) {
        filter.findViewById(id).performClick();
    }

    /**
     * Presses back once and checks the Counter value it lands on.
     */
    void back(int counter) {
        filter.onBackPressed();
        assertEquals(counter, XProFinalImageFragment.Counter);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** From the category panel: downloads the first category the supplier lists and comes back. */
    void downloadFirstCategory(String name, String folder, String... files) {
        // No category has a banner on disk yet, so the only tile is "+ More"; tapping it opens the
        // download view at 9 with the main area hidden.
        assertEquals(1, XProFinalImageFragment.StickerCategory.getAdapter().getItemCount());
        row(XProFinalImageFragment.StickerCategory, 0).performClick();
        assertEquals(9, XProFinalImageFragment.Counter);
        assertEquals(View.GONE, XProFinalImageFragment.MainContainerArea.getVisibility());
        RecyclerView suppliers = (RecyclerView) filter.findViewById(R.id.background_category_recycler);
        View row = row(suppliers, 0);
        assertEquals(name, text(row, R.id.txtThemeName));
        assertEquals("Free", text(row, R.id.free));
        row.findViewById(R.id.RL_TextMore).performClick();
        assertEquals(10, XProFinalImageFragment.Counter);
        // files includes banner.jpg, which is not shown as a sticker, so the panel holds
        // files.length - 1 tiles: two for heart, rose and banner.
        assertEquals(files.length - 1, ((RecyclerView) filter.findViewById(R.id.stickersRecycler)).getAdapter().getItemCount());
        Button download = (Button) filter.findViewById(R.id.btnDownload);
        download.performClick();
        // The looper runs until the button reads "Done"; each file must then exist under the
        // sticker path plus folder, such as abc/Gold/A.png for letters.
        runUntil(() -> download.getText().toString().equals("Done"));
        for (String file : files) {
            assertTrue(file, new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + folder, file).exists());
        }
        back(9);
        // After going back to 9, the downloaded category's supplier row reads "Done" in place of
        // "Free".
        assertEquals("Done", text(row(suppliers, 0), R.id.free));
    }

    @Test
    public void aDownloadedStickerIsDrawnOntoTheSharedPhoto() {
        tap(R.id.btnSticker);
        assertEquals(3, XProFinalImageFragment.Counter);
        downloadFirstCategory("Love", "Love", "heart.png", "rose.png", "banner.jpg");
        RecyclerView suppliers = (RecyclerView) filter.findViewById(R.id.background_category_recycler);
        assertEquals("Free", text(row(suppliers, 1), R.id.free));
        // The downloaded category's row, reused for one that is not downloaded.
        RecyclerView.ViewHolder reused = suppliers.findViewHolderForAdapterPosition(0);
        suppliers.getAdapter().bindViewHolder(reused, 1);
        assertEquals("Free", text(reused.itemView, R.id.free));
        back(3);

        // Love now has its banner, so the list holds Love plus "+ More"; the centre pixel (100,50)
        // is blue until a sticker is drawn.
        assertEquals(2, XProFinalImageFragment.StickerCategory.getAdapter().getItemCount());
        View love = row(XProFinalImageFragment.StickerCategory, 0);
        assertEquals("Love", ((TextView) love).getText().toString());
        love.performClick();
        assertEquals(4, XProFinalImageFragment.Counter);
        assertEquals(Color.BLUE, CommonUtilities.bitmap.getPixel(100, 50));
        row(XProFinalImageFragment.Sticker_recycler_view, 0).performClick();
        assertFalse(Color.BLUE == CommonUtilities.bitmap.getPixel(100, 50));
        // From the sticker list, back lands on 3 and then 0, the top menu, where imgButtonImage
        // shares.
        back(3);
        back(0);

        tap(R.id.imgButtonImage);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        Bitmap shared = BitmapFactory.decodeFile(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared file must equal the working bitmap with the sticker on it.
        assertTrue(shared.sameAs(CommonUtilities.bitmap));
    }

    @Test
    public void aDownloadedAbcLetterIsDrawnOntoThePhoto() {
        tap(R.id.btnABC);
        assertEquals(11, XProFinalImageFragment.Counter);
        assertEquals("ABC", XProFinalImageFragment.CategoryName);
        downloadFirstCategory("Gold", "abc/Gold", "A.png", "B.png", "banner.jpg");
        back(11);
        View gold = row(XProFinalImageFragment.StickerCategory, 0);
        assertEquals("Gold", ((TextView) gold).getText().toString());
        gold.performClick();
        // Gold holds A.png and B.png besides its banner, so there are two tiles; row 1 is B after
        // sorting.
        assertEquals(2, XProFinalImageFragment.Sticker_recycler_view.getAdapter().getItemCount());
        row(XProFinalImageFragment.Sticker_recycler_view, 1).performClick();
        assertFalse(Color.BLUE == CommonUtilities.bitmap.getPixel(100, 50));
        // Back from a letter's list also lands on 3, not 11.
        back(3);
    }

    @Test
    public void backWalksTheFilterPanelsThenAsksBeforeDiscarding() {
        tap(R.id.btnFilter);
        tap(R.id.btnSepia);
        // Filter then Sepia reaches 12; back steps to 1 and then 0 before the discard prompt.
        assertEquals(12, XProFinalImageFragment.Counter);
        back(1);
        back(0);
        filter.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle();
        assertFalse(filter.isFinishing());
        filter.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(filter.isFinishing());
        // Confirming the discard finishes the filter and starts DefaultActivity.
        assertEquals(DefaultActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
