package com.meltevex.photovideo.AdClass;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.meltevex.photovideo.libffmpeg.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * App-wide settings, the editors' shared bitmaps and the image operations both editors use. The
 * server addresses are reassignable, so a test or the start command can point them elsewhere.
 */
public class CommonUtilities {
    public static String startAppKey = "YOUR_STARTAPP_APP_ID";
    public static String BG_Native_KEY = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String BG_Intertitial_KEY = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String AM_INTERTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String AM_NATIVE_BIG_HOME = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static String TestDeviceID = "YOUR_TEST_DEVICE_ID";

    public static String ImageUrls = "http://backend.example/appAdmin/";
    public static String DP = ImageUrls + "Images/";
    public static String VideoURl = ImageUrls + "Videos/";
    /** The code appends "Stickers/" or "ABC/". */
    public static String StickerUrl = ImageUrls;
    /** Under external storage; the code appends a category, "abc/" or "temp". */
    public static String StickerSDCardPath = "/PhotoVideo/Stickers/";

    public static Bitmap bitmap, Orizanal, BlurBitmap, BitmapMask, mBitmapBrush, FinalBitmap;
    public static ArrayList<Bitmap> selectedImagesBitmap = new ArrayList<>();

    /** Whether external storage holds folder + name; folder starts and ends with "/". */
    public static boolean isFileFound(String folder, String name) {
        return new File(Environment.getExternalStorageDirectory() + folder, name).exists();
    }

    public static boolean isStickersFound(String category, String file) {
        return isFileFound(StickerSDCardPath + category + "/", file);
    }

    /** Writes the bitmap to a PNG file under the app's folder; null when that fails. */
    public static Uri getUriFromBitmap(Bitmap bitmap) {
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + FileUtils.APP_DIRECTORY1);
            folder.mkdirs();
            File file = new File(folder, "share_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The filter blended with no change by strength, 0 to 100, applied to a copy of source. */
    public static Bitmap applyFilter(Bitmap source, ColorMatrix filter, int strength) {
        float[] to = filter.getArray();
        float[] blend = new ColorMatrix().getArray();
        for (int i = 0; i < blend.length; i++) {
            blend[i] += (to[i] - blend[i]) * strength / 100f;
        }
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(blend));
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** Blurs by scaling down by radius + 1 and back up with filtering; radius 0 keeps source. */
    public static Bitmap blur(Bitmap source, int radius) {
        if (radius <= 0) {
            return source;
        }
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / (radius + 1)),
                Math.max(1, source.getHeight() / (radius + 1)), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    /** Draws the sticker, a third of the photo's width, in the middle of a copy of the photo. */
    public static Bitmap drawSticker(Bitmap photo, Bitmap sticker) {
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        int width = photo.getWidth() / 3;
        int height = width * sticker.getHeight() / sticker.getWidth();
        int left = (photo.getWidth() - width) / 2, top = (photo.getHeight() - height) / 2;
        new Canvas(result).drawBitmap(sticker, null, new Rect(left, top, left + width, top + height), null);
        return result;
    }

    /** Draws the text view's text, colour, typeface and shadow in the middle of a copy of photo. */
    public static Bitmap drawText(Bitmap photo, TextView text) {
        if (text.getText().length() == 0) {
            return photo;
        }
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(text.getCurrentTextColor());
        paint.setTypeface(text.getTypeface());
        paint.setTextSize(photo.getWidth() / 10f);
        paint.setTextAlign(Paint.Align.CENTER);
        if (text.getShadowRadius() > 0) {
            paint.setShadowLayer(text.getShadowRadius(), 2, 2, text.getShadowColor());
        }
        new Canvas(result).drawText(text.getText().toString(), photo.getWidth() / 2f, photo.getHeight() / 2f, paint);
        return result;
    }
}
