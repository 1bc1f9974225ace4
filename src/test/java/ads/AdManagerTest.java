/*
 * Checks AdManager and AdClickLauncher under Robolectric. Before each test, setUp reads the
 * settings JSON served by a local SettingsServer, replaces its ${host} placeholders with that
 * server's address, and stores four of its parts in the "ad_pref" preferences. It also resets
 * AdManager's static fields so no test inherits another's singleton or callback. The tests cover
 * four cases: the fallback interstitial shown when nothing is loaded, the immediate callback when
 * ads are off, parsing of the app-list arrays, and how a click event's type picks the app that
 * opens its link.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import model.AdClickEvent;
import settings.SettingsServer;
import util.AdClickLauncher;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * A new server is built in setUp and stopped in tearDown, so each test gets its own instance.
     */
    private SettingsServer server;
    private Activity screen;
    /**
     * countCallback increments this counter, so a callback that runs twice reads as 2; setUp sets
     * it back to 0.
     */
    private int callbacks;
    private final AdManager.AdCallback countCallback = () -> callbacks++;

    @Before
    public void setUp() throws Exception {
        server = new SettingsServer(new File("stubs/settings-server"), 0);
        // The file is decoded as UTF-8, and every ${host} is replaced before parsing, so the links
        // in the settings point at this test's server.
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(new File(server.dataDir, "com.cymelix.newvideoplayer.json").toPath()), "UTF-8")
                .replace("${host}", server.base()));
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // commit() writes synchronously, so the values are stored before AdManager is first asked
        // for them.
        screen.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit()
                .putString("EXTRA_DATA", settings.getJSONObject("EXTRA_DATA").toString())
                .putString("MORE_APP", settings.getJSONArray("MORE_APP").toString())
                .putString("MORE_APP_SPLASH", settings.getJSONArray("MORE_APP_SPLASH").toString())
                .putString("MORE_APP_EXIT", settings.getJSONArray("MORE_APP_EXIT").toString())
                .commit();
        // These fields are static and outlive a single test in the same JVM; clearing them keeps
        // one test's state out of the next. Tests start with adShowStatus 1, meaning ads on;
        // withAdsSwitchedOffTheCallbackRunsAtOnce shows 0 turns them off.
        AdManager.instance = null;
        AdManager.adCallback = null;
        AdManager.adShowStatus = 1;
        AdManager.failedAdIndex = 1;
        callbacks = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withNothingLoadedTheFallbackShowsAndTheScreenStartsOnceItCloses() {
        Intent target = new Intent(screen, Activity.class);
        AdManager.getInstance(screen).showAdThenStart(target, 9658, countCallback);

        // With no ad loaded, showAdThenStart's first start is FailedInterstitial, not the target.
        Intent fallback = shadowOf(screen).getNextStartedActivity();
        assertEquals(FailedInterstitial.class.getName(), fallback.getComponent().getClassName());
        ActivityController<FailedInterstitial> ad = Robolectric.buildActivity(FailedInterstitial.class, fallback).setup();
        // Back pressed straight after setup is ignored, so the callback count stays at 0.
        ad.get().onBackPressed();
        assertEquals("back is refused while the countdown shows", 0, callbacks);

        // Four seconds of main-looper time let the countdown finish; after that, back closes the
        // ad and the callback runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ad.get().onBackPressed();
        assertTrue(ad.get().isFinishing());
        assertEquals(1, callbacks);
        // The screen that asked, not the closing ad, starts the target for its result.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The request code handed to showAdThenStart, 9658 here, comes back on the for-result
        // start along with the same target intent.
        assertEquals(9658, started.requestCode);
        assertEquals(target, started.intent);

        // A second dismissal must leave the count at 1.
        AdManager.getInstance(ad.get()).onAdDismissed();
        assertEquals("the callback runs once", 1, callbacks);
    }

    @Test
    public void withAdsSwitchedOffTheCallbackRunsAtOnce() {
        // With adShowStatus 0, showInterstitial runs the callback before returning and starts no
        // activity.
        AdManager.adShowStatus = 0;
        AdManager.getInstance(screen).showInterstitial(screen, countCallback);
        assertEquals(1, callbacks);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void eachAppListReadsItsArray() {
        AdManager adManager = AdManager.getInstance(screen);
        // Names come back in the order of their array; getAppList reads MORE_APP_EXIT, as the
        // invalid-JSON case below shows.
        assertEquals(List.of("Browser App", "Gallery App"), names(adManager.getAppList()));
        assertEquals(List.of("Camera App", "Music App", "Notes App"), names(adManager.getMoreAppsList()));
        assertEquals(List.of("Music App", "Editor App"), names(adManager.getPersonalAds()));
        assertEquals("com.example.music", adManager.getPersonalAds().get(0).packageName);

        // Invalid JSON in MORE_APP_EXIT yields an empty list rather than an exception, and the
        // stored value is reread on this later call.
        screen.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit().putString("MORE_APP_EXIT", "not json").commit();
        assertTrue(adManager.getAppList().isEmpty());
    }

    @Test
    public void aClickEventOpensItsLinkInTheStoreAppOrTheBrowser() {
        AdClickEvent event = new AdClickEvent();
        // Type "app" sends the link as ACTION_VIEW addressed to the com.android.vending package.
        event.type = "app";
        event.openLink = "https://play.google.com/store/apps/details?id=com.example.music";
        AdClickLauncher.launch(screen, event);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(event.openLink), store.getData());
        assertEquals("com.android.vending", store.getPackage());

        // Type "chrome" sends the link with no package set, so the system chooses the app.
        event.type = "chrome";
        event.openLink = "https://quiz.example/play";
        AdClickLauncher.launch(screen, event);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(event.openLink), browser.getData());
        assertNull(browser.getPackage());
    }

    /**
     * Reduces apps to their appName values in order, so the lists compare by both content and
     * order.
     */
    private static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) {
            names.add(app.appName);
        }
        return names;
    }
}
