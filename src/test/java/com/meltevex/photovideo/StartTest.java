/*
 * Tests the start path: the launcher pager, the two splash screens, DownloadService and
 * SettingService, run against a ContentServer that serves a fresh temporary copy of stubs/content
 * for each test. After each run the tests read what DatabaseAdapter holds or what the Common lists
 * contain. Because serve also points the CommonUtilities URLs at the server, a test can redirect a
 * single URL afterwards to make a request fail or get a chosen answer. Tests that change served
 * files change only their copy, so each test sees the stubs as they are.
 */
package com.meltevex.photovideo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meltevex.photovideo.Activity.DefaultActivity;
import com.meltevex.photovideo.Activity.SkipActivity;
import com.meltevex.photovideo.Activity.SplashActivity;
import com.meltevex.photovideo.Activity.SplashActivity1;
import com.meltevex.photovideo.Activity.viewpageractivity;
import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.Adapter.DatabaseAdapter;
import com.meltevex.photovideo.Model.StickerCategoryBean;
import com.meltevex.photovideo.Util.AppPrefs;
import com.meltevex.photovideo.exit.services.Common;
import com.meltevex.photovideo.exit.services.SettingService;
import com.meltevex.photovideo.service.DownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, the first-run download, the refresh, the offline start and the promoted apps. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends Host {
    File content;
    ContentServer server;
    /**
     * Opened on the Robolectric application, so it reads the same database that the app code
     * writes.
     */
    DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());

    @Before
    public void serve() throws Exception {
        content = copyContent();
        server = serve(content);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Maps sticker rows to their directory names in the order they came, for comparison with
     * expected lists.
     */
    static List<String> names(Collection<? extends StickerCategoryBean> rows) {
        List<String> names = new ArrayList<>();
        for (StickerCategoryBean row : rows) {
            names.add(row.getDirName());
        }
        return names;
    }

    @Test
    public void firstRunOnlineFillsTheDatabaseAndReachesSkip() throws Exception {
        viewpageractivity launcher = Robolectric.buildActivity(viewpageractivity.class).setup().get();
        ViewPager pager = (ViewPager) launcher.findViewById(R.id.pager);
        // Moving to page 1 and stepping once lets the pager attach its pages, so each fragment's
        // view exists.
        pager.setCurrentItem(1);
        step();
        for (Fragment page : launcher.getSupportFragmentManager().getFragments()) {
            View start = page.getView().findViewById(R.id.btnStart);
            // Start is visible only on the page whose "Position" argument is 1; tapping it
            // finishes the launcher and queues the next screen.
            boolean last = page.getArguments().getInt("Position") == 1;
            assertEquals(last, start.getVisibility() == View.VISIBLE);
            if (last) {
                start.performClick();
            }
        }
        assertTrue(launcher.isFinishing());
        // Launching the queued screen starts the first-run download; the wait ends once it has
        // queued SplashActivity1, by which time the rows below are stored.
        launch(nextStarted());
        runUntil(() -> app().peekNextStartedActivity() != null);
        Intent next = nextStarted();
        assertEquals(SplashActivity1.class.getName(), next.getComponent().getClassName());

        assertEquals(Arrays.asList("Sea.jpg", "Sunrise.jpg"), db.getAllDataByCategory("Images"));
        assertEquals(Arrays.asList("Rain.mp4", "Waves.mp4"), db.getAllDataByCategory("Videos"));
        assertEquals(Arrays.asList("heart.png", "rose.png"), names(db.getStickersByCategory("Love")));
        assertEquals(Arrays.asList("balloon.png"), names(db.getStickersByCategory("Party")));
        assertEquals(Arrays.asList("A.png", "B.png"), names(db.getABCByCategory("Gold")));

        launch(next);
        runUntil(() -> app().peekNextStartedActivity() != null);
        assertEquals(SkipActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Starts DownloadService directly and waits until it stops itself, which marks the end of its
     * work.
     */
    Service runDownloadService() throws Exception {
        Service service = startService(new Intent(RuntimeEnvironment.getApplication(), DownloadService.class));
        runUntil(() -> shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void laterLaunchRefreshesTheSectionsWhoseCountChanged() throws Exception {
        // The first run fills the database; with the first-time flag set to false, a later launch
        // only refreshes.
        runDownloadService();
        new AppPrefs(RuntimeEnvironment.getApplication()).setIsFirstTimeLoading("false");
        // Images grows from two files to three, while Videos keeps two files under a changed name.
        Files.copy(new File(content, "Images/Sea.jpg").toPath(), new File(content, "Images/Bay.jpg").toPath());
        // The same number of videos: that section is left as it is.
        new File(content, "Videos/Waves.mp4").renameTo(new File(content, "Videos/Surf.mp4"));

        viewpageractivity launcher = Robolectric.buildActivity(viewpageractivity.class).setup().get();
        // On a later launch the launcher finishes at once; the splash then starts SettingService
        // before DownloadService, in that order.
        assertTrue(launcher.isFinishing());
        launch(nextStarted());
        Intent service = app().getNextStartedService();
        assertEquals(SettingService.class.getName(), service.getComponent().getClassName());
        service = app().getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        runUntil(() -> app().peekNextStartedActivity() != null);
        assertEquals(SplashActivity1.class.getName(), nextStarted().getComponent().getClassName());

        runDownloadService();
        // Bay.jpg is added, but Videos still lists Waves.mp4 and not Surf.mp4, because only
        // sections whose count changed are reloaded.
        assertEquals(Arrays.asList("Bay.jpg", "Sea.jpg", "Sunrise.jpg"), db.getAllDataByCategory("Images"));
        assertEquals(Arrays.asList("Rain.mp4", "Waves.mp4"), db.getAllDataByCategory("Videos"));
    }

    @Test
    public void offlineGoesStraightHome() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash skips the download and goes to DefaultActivity,
        // storing nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        runUntil(() -> app().peekNextStartedActivity() != null);
        assertEquals(DefaultActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, db.getAllDataByCategory("Images").size());
    }

    @Test
    public void anAnswerMissingAKeyStoresNothing() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is then written into ImageUrls.
        HttpServer partial = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A one-element array, because the handler lambda cannot assign to a local variable; it
        // proves the request did reach this server.
        boolean[] answered = {false};
        partial.createContext("/", exchange -> {
            byte[] body = "{\"Images\":[{\"Images\":\"a.jpg\"}],\"Videos\":[],\"StickerCategories\":[]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            answered[0] = true;
        });
        partial.start();
        CommonUtilities.ImageUrls = "http://127.0.0.1:" + partial.getAddress().getPort() + "/";
        launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        runUntil(() -> app().peekNextStartedActivity() != null);
        partial.stop(0);
        assertTrue(answered[0]);
        assertEquals(SplashActivity1.class.getName(), nextStarted().getComponent().getClassName());
        // Even the a.jpg named in the answer is not stored, while the splash still moves on to
        // SplashActivity1.
        assertEquals(0, db.getAllDataByCategory("Images").size());
    }

    @Test
    public void aFailedFirstRequestStillMovesOn() throws Exception {
        // A folder the copy lacks makes the first request fail; the splash still moves on and
        // stores nothing.
        CommonUtilities.ImageUrls = server.base + "missing/";
        launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        runUntil(() -> app().peekNextStartedActivity() != null);
        assertEquals(SplashActivity1.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, db.getAllDataByCategory("Images").size());
    }

    @Test
    public void settingServiceSortsThePromotedAppsByBanner() throws Exception {
        // Emptied here, as the service adds to whatever these lists already hold.
        Common.allAppsArrayList = new ArrayList<>();
        Common.commonAllAppsArrayList = new ArrayList<>();
        Common.withBannersArrayList = new ArrayList<>();
        Common.withoutBannersArrayList = new ArrayList<>();
        Service service = startService(new Intent(RuntimeEnvironment.getApplication(), SettingService.class));
        runUntil(() -> shadowOf(service).isStoppedBySelf());
        // Of the two served apps, only Music player has a banner; the other, allvillagemap, has
        // its icon URL resolved against the server's base as Icons/map.png.
        assertEquals(2, Common.allAppsArrayList.size());
        assertEquals(2, Common.commonAllAppsArrayList.size());
        assertEquals("Music player", Common.withBannersArrayList.get(0).AppName);
        assertEquals(1, Common.withBannersArrayList.size());
        assertEquals("com.meltevex.allvillagemap", Common.withoutBannersArrayList.get(0).PackageName);
        assertEquals(server.base + "Icons/map.png", Common.withoutBannersArrayList.get(0).IconUrl);
    }
}
