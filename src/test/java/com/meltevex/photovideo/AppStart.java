package com.meltevex.photovideo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;

import com.meltevex.photovideo.Activity.viewpageractivity;
import com.meltevex.photovideo.Adapter.DatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import contentserver.ContentServer;

/**
 * The start command (README): the app in its host, Robolectric, against the content server's
 * stand-in over stubs/content. It launches the launcher, taps the intro's Start as a user would,
 * then for a bounded time runs the main looper and starts each activity and service the app asks
 * for, printing each screen that opens and, at the end, the rows stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ContentServer server = Host.serve(new File("stubs/content"));
        Activity screen = Robolectric.buildActivity(viewpageractivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Host.step();
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btnStart).performClick();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Host.step();
            Intent service = Host.app().getNextStartedService();
            if (service != null) {
                System.out.println("service: " + Host.startService(service).getClass().getSimpleName());
            }
            Intent next = Host.app().getNextStartedActivity();
            if (next != null) {
                screen = Host.launch(next);
                System.out.println("screen: " + screen.getClass().getSimpleName());
            }
        }
        SQLiteDatabase database = screen.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, 0, null);
        for (String query : new String[]{"SELECT CategoryName, COUNT(*) FROM AllData GROUP BY CategoryName",
                "SELECT 'StickerCategories', COUNT(*) FROM StickerCategories", "SELECT 'ABCCategories', COUNT(*) FROM ABCCategories"}) {
            Cursor rows = database.rawQuery(query, null);
            while (rows.moveToNext()) {
                System.out.println("rows: " + rows.getString(0) + " " + rows.getInt(1));
            }
            rows.close();
        }
        database.close();
        server.stop();
    }
}
