/*
 * Robolectric tests, with native graphics, that drive the photo editor through its real screens
 * and check pixels of the shared CommonUtilities bitmaps. Helpers build two-tone photos, write
 * them to PNG temp files for Uri entry, and open PhotoEditorActivity on a photo added to
 * selectedImagesBitmap. Tests cover picking photos from the hub, filters and blur, text drawn into
 * the shared photo, the Counter values that back steps through, and the discard prompt. Because
 * the photo list is static, it is emptied before each test.
 */
package com.meltevex.photovideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltevex.photovideo.Activity.ImageEditActivity;
import com.meltevex.photovideo.Activity.MainActivity;
import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.ModuleEditor.PhotoFinalImageFragment;
import com.meltevex.photovideo.ModuleEditor.activities.PhotoEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo editor, from the hub's Photo editor entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends Host {

    @Before
    public void noPhotos() {
        // selectedImagesBitmap is static and outlives a test; editor() asks for index "0", so a
        // leftover photo would be opened in place of the new one.
        CommonUtilities.selectedImagesBitmap.clear();
    }

    /** A photo, left half one colour and right half another. */
    static Bitmap halves(int left, int right) {
        // The photo is 200 by 100: columns 0 to 99 get left and 100 to 199 keep right, so (10,10)
        // reads the left colour, (150,10) the right, and x=99 sits on the seam.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(right);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, left);
            }
        }
        return photo;
    }

    static Uri file(Bitmap photo) throws Exception {
        File file = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG at quality 100 is lossless, so the colours read back from the file exactly.
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    static PhotoEditorActivity editor(Bitmap photo) {
        CommonUtilities.selectedImagesBitmap.add(photo);
        // The "Image" extra is the photo's index in selectedImagesBitmap, as a string; with the
        // list emptied first, the photo just added is "0".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class).putExtra("Image", "0");
        // setup() takes the activity through create, start and resume, so its fragment's views
        // exist when the test taps them.
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    static void tap(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
    }

    static int pixel(int x, int y) {
        // Pixels come from CommonUtilities.bitmap, the working image, so they show each filter as
        // it is applied.
        return CommonUtilities.bitmap.getPixel(x, y);
    }

    @Test
    public void picksPhotosAndOpensTheChosenOne() throws Exception {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(hub, R.id.btnPhotoEditor);
        ImageEditActivity edit = launch(nextStarted());
        tap(edit, R.id.btnPick);
        Intent pick = nextStarted();
        // The pick must allow several photos; a cancelled result must leave the grid empty.
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_CANCELED, null);
        RecyclerView grid = (RecyclerView) edit.findViewById(R.id.imagesRecycler);
        assertEquals(0, grid.getAdapter().getItemCount());

        // Two photos, red then green; tapping row 1 must open index "1", and FinalBitmap must be
        // that very bitmap object, as its green pixel confirms.
        ClipData photos = ClipData.newRawUri("photos", file(halves(Color.RED, Color.RED)));
        photos.addItem(new ClipData.Item(file(halves(Color.GREEN, Color.GREEN))));
        Intent picked = new Intent();
        picked.setClipData(photos);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 1).performClick();
        Intent open = nextStarted();
        assertEquals("1", open.getStringExtra("Image"));
        launch(open);
        assertSame(CommonUtilities.selectedImagesBitmap.get(1), CommonUtilities.FinalBitmap);
        assertEquals(Color.GREEN, CommonUtilities.FinalBitmap.getPixel(10, 10));
    }

    @Test
    public void theUriHelperOpensThatPhoto() throws Exception {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Green left and red right show the photo opens unswapped: (10,10) must be green and
        // (150,10) red.
        PhotoEditorActivity.startWithUri(hub, file(halves(Color.GREEN, Color.RED)));
        launch(nextStarted());
        assertEquals(Color.GREEN, CommonUtilities.FinalBitmap.getPixel(10, 10));
        assertEquals(Color.RED, CommonUtilities.FinalBitmap.getPixel(150, 10));
    }

    @Test
    public void filtersStartFromTheOriginalAndBlurSoftensEdges() {
        PhotoEditorActivity editor = editor(halves(Color.RED, Color.BLUE));
        tap(editor, R.id.btnFilter, R.id.btnGrey);
        assertEquals(12, PhotoFinalImageFragment.Counter);
        int grey = pixel(10, 10);
        // A grey pixel has equal red and green channels; it must also differ from the original
        // red.
        assertEquals(Color.red(grey), Color.green(grey));
        assertNotEquals(Color.RED, grey);
        ((SeekBar) editor.findViewById(R.id.seekFilter)).setProgress(0);
        // At strength 0 the pixel is the original red again, so the filter is applied to the
        // unfiltered photo. Setting 100 after this restores full strength before the next filter.
        assertEquals(Color.RED, pixel(10, 10));
        ((SeekBar) editor.findViewById(R.id.seekFilter)).setProgress(100);
        editor.onBackPressed();
        tap(editor, R.id.btnInvert);
        // Invert of the original red gives cyan, not the inverse of grey, so each filter starts
        // from the original.
        assertEquals(Color.CYAN, pixel(10, 10));

        editor.onBackPressed();
        editor.onBackPressed();
        tap(editor, R.id.btnBlur);
        ((SeekBar) editor.findViewById(R.id.seekBlur)).setProgress(10);
        // The invert left cyan and yellow halves; at x=99, beside the seam, blur radius 10 mixes
        // them, so the pixel matches neither.
        int edge = pixel(99, 50);
        assertNotEquals(Color.CYAN, edge);
        assertNotEquals(Color.YELLOW, edge);
    }

    @Test
    public void textIsDrawnIntoTheSharedPhoto() {
        PhotoEditorActivity editor = editor(halves(Color.BLACK, Color.BLACK));
        tap(editor, R.id.btnText);
        // Opening text shows the close icon, and typing is mirrored into txtPhotoText.
        assertEquals(View.VISIBLE, PhotoFinalImageFragment.imgTextClose.getVisibility());
        ((EditText) editor.findViewById(R.id.edtText)).setText("HELLO");
        assertEquals("HELLO", ((TextView) editor.findViewById(R.id.txtPhotoText)).getText().toString());
        tap(editor, R.id.imgButtonImage);
        // The first imgButtonImage tap leaves text mode, returning to counter 0 and hiding the
        // close icon; the second tap shares.
        assertEquals(0, PhotoFinalImageFragment.Counter);
        assertEquals(View.GONE, PhotoFinalImageFragment.imgTextClose.getVisibility());
        tap(editor, R.id.imgButtonImage);

        // The started intent wraps the send intent in EXTRA_INTENT, whose stream Uri is a file
        // path the test decodes.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap result = BitmapFactory.decodeFile(shared.getPath());
        // The shared file equals FinalBitmap and differs from the working bitmap, so the text ends
        // up only in the shared output.
        assertTrue(result.sameAs(CommonUtilities.FinalBitmap));
        assertFalse(result.sameAs(CommonUtilities.bitmap));
    }

    @Test
    public void removingTheTextClearsIt() {
        PhotoEditorActivity editor = editor(halves(Color.BLACK, Color.BLACK));
        tap(editor, R.id.btnText);
        ((EditText) editor.findViewById(R.id.edtText)).setText("HELLO");
        tap(editor, R.id.imgTextClose);
        assertEquals("", ((TextView) editor.findViewById(R.id.txtPhotoText)).getText().toString());
    }

    @Test
    public void backWalksThePanelsOneLevelAtATime() {
        PhotoEditorActivity editor = editor(halves(Color.RED, Color.BLUE));
        // Each row lists two taps and then the Counter expected before each back press: Filter
        // then Grey gives 12, then 1, then 0; Text then Font gives 8, then 5, then 0.
        int[][] walks = {{R.id.btnFilter, R.id.btnGrey, 12, 1, 0}, {R.id.btnText, R.id.btnFont, 8, 5, 0},
                {R.id.btnText, R.id.btnColour, 6, 5, 0}, {R.id.btnText, R.id.btnShadow, 7, 5, 0}};
        for (int[] walk : walks) {
            tap(editor, walk[0], walk[1]);
            for (int i = 2; i < walk.length; i++) {
                assertEquals(walk[i], PhotoFinalImageFragment.Counter);
                editor.onBackPressed();
            }
        }
        tap(editor, R.id.btnBlur);
        // Blur is a single level at 2, so one back returns to 0 with the main menu shown and the
        // blur panel gone.
        assertEquals(2, PhotoFinalImageFragment.Counter);
        editor.onBackPressed();
        assertEquals(0, PhotoFinalImageFragment.Counter);
        assertEquals(View.VISIBLE, PhotoFinalImageFragment.LL_MainMenu.getVisibility());
        assertEquals(View.GONE, PhotoFinalImageFragment.fragment_Blur.getVisibility());
    }

    static void sweetButton(int id) {
        // Taps a button on the newest SweetAlert dialog, then idles so the click's follow-up work
        // runs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void backAtTheTopAsksBeforeDiscarding() {
        PhotoEditorActivity editor = editor(halves(Color.RED, Color.BLUE));
        // Back at counter 0 asks first: cancel keeps the editor open, while confirm finishes it
        // and starts ImageEditActivity.
        editor.onBackPressed();
        sweetButton(cn.pedant.SweetAlert.R.id.cancel_button);
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        sweetButton(cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(editor.isFinishing());
        assertEquals(ImageEditActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
