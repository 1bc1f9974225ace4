/*
 * Runs SplashActivity against a settings server that serves, from a per-test temporary folder, a
 * settings document each test may edit first. setUp reads the document and resets the static
 * AdManager and ADS_SplashActivity fields that outlive a test. A test then edits `document` and
 * calls serve() or unreachable(), and only after that launches, because serve() both writes the
 * file and sets the address property. After launch the tests poll the main looper for a started
 * screen or a dialog, then check what landed in ad_pref, in the package-named preferences and in
 * AdManager's statics.
 */
package com.cymelix.newvideoplayer.SplashExit.Activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.ADS_SplashActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import ads.AdManager;
import settings.SettingsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * A fresh folder per test keeps one test's edited document from being served to the next;
     * JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    public Application app;
    /** The settings document served; a test edits it before serve(). */
    public JSONObject document;
    /**
     * Null until serve() runs, and set back to null by unreachable(), which tearDown relies on to
     * skip a second stop.
     */
    public SettingsServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Read anew for each test, so edits one test makes never reach another.
        document = new JSONObject(new String(Files.readAllBytes(new File("stubs/settings-server/com.cymelix.newvideoplayer.json").toPath()), UTF_8));
        // These statics keep their values from one test to the next, so each is set to a known
        // start.
        ADS_SplashActivity.needInternet = false;
        AdManager.instance = null;
        AdManager.redirectOtherAppStatus = 0;
        AdManager.updateAppDialogStatus = 0;
        AdManager.privacyPolicyLink = "";
        // A non-empty leftover lets missingOptionalKeysLeaveTheRestRead prove that the read wrote
        // "" rather than keeping the old value.
        AdManager.admobInterstitial2 = "old";
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    public void serve() throws Exception {
        // Named after the app's package, like the document in stubs/settings-server.
        Files.write(new File(folder.getRoot(), app.getPackageName() + ".json").toPath(), document.toString().getBytes(UTF_8));
        server = new SettingsServer(folder.getRoot(), 0);
        // The address goes out through a system property, so it must be set before launch()
        // creates the splash.
        System.setProperty(SettingsServer.URL_PROPERTY, server.settingsUrl());
    }

    /** The settings address answers nothing. */
    public void unreachable() throws Exception {
        // Serving first gives a real address; stopping leaves nothing listening there, so the
        // request cannot connect.
        serve();
        server.stop();
        server = null;
    }

    /**
     * The splash writes need_internet, the app lists and EXTRA_DATA here, while the stored
     * response, the privacy link and the app-open id go to the preferences named after the
     * package.
     */
    public SharedPreferences adPref() {
        return app.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
    }

    public SplashActivity launch(Intent intent) {
        // setup() takes the activity through create, start and resume, so work begun in onCreate
        // is already under way on return.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    public Intent awaitStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent in place while polling; the following get takes it, so a later
        // get sees only what started after it.
        ScreenSettings.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public Dialog awaitDialog(int viewId) throws InterruptedException {
        ScreenSettings.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Requiring the view tells the update dialog (R.id.update) apart from the retry dialog
            // (R.id.retry_buttton).
            return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    public void assertStartActivity(Intent intent) {
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
    }

    public void assertStorePage(Intent intent, String packageName) {
        assertEquals("https://play.google.com/store/apps/details?id=" + packageName, intent.getDataString());
        // Aimed at the store app's package, so the page opens there rather than in a browser.
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void launchStoresTheSettingsAndGoesOnAfterTheSplashAd() throws Exception {
        serve();
        SplashActivity splash = launch(new Intent());
        // Only the splash ad's failed load (no fill) starts the next screen.
        assertStartActivity(awaitStarted(splash));
        assertTrue(splash.isFinishing());
        // Written from the served document's app_needInternet; the "0" case is covered in
        // anUnreadableResponseLetsTheAppGoOnOnceWhenTheSettingsAreNotNeeded.
        assertTrue(adPref().getBoolean("need_internet", false));
        assertTrue(adPref().getString("MORE_APP_SPLASH", "").contains("com.example.camera"));
        assertTrue(adPref().getString("EXTRA_DATA", "").contains("main_splashdata"));
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // The link carries this run's server address, not a fixed host.
        assertEquals(server.base() + "/privacy.html", prefs.getString("app_privacyPolicyLink", ""));
        assertEquals("test-admob-appopen", prefs.getString("AppOpenID", ""));
        assertEquals(server.base() + "/privacy.html", AdManager.privacyPolicyLink);
        assertEquals("test-admob-interstitial-1", AdManager.admobInterstitial1);
        assertEquals("test-fan-native-1", AdManager.fanNative1);
    }

    @Test
    public void withoutConnectionTheRetryDialogShowsAndRetryRestartsTheSplashOnceOnline() throws Exception {
        // A flag stored by an earlier run marks the settings as needed before any response
        // arrives.
        adPref().edit().putBoolean("need_internet", true).commit();
        unreachable();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same connection can be restored after going offline.
        NetworkInfo online = manager.getActiveNetworkInfo();
        ScreenSettings.goOffline();
        SplashActivity splash = launch(new Intent());
        TextView retry = awaitDialog(R.id.retry_buttton).findViewById(R.id.retry_buttton);
        retry.performClick();
        // While offline, a retry click starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(manager).setActiveNetworkInfo(online);
        retry.performClick();
        // Once online, the retry restarts SplashActivity itself rather than the next screen, and
        // the old splash finishes.
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withTheSettingsNotNeededAnUnreachableServerLetsTheAppGoOn() throws Exception {
        // need_internet is absent from ad_pref here, so the failed request goes straight on with
        // no dialog.
        unreachable();
        SplashActivity splash = launch(new Intent());
        assertStartActivity(awaitStarted(splash));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Launches with the served settings and clicks the dialog's button, which must read label. */
    public Intent clickDialogButton(String label) throws Exception {
        serve();
        SplashActivity splash = launch(new Intent());
        // Both dialogs use the R.id.update button; only its label tells them apart.
        TextView button = awaitDialog(R.id.update).findViewById(R.id.update);
        assertEquals(label, button.getText().toString());
        button.performClick();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void anUpdateForThisVersionOpensThisAppsStorePage() throws Exception {
        // The comma-separated app_versionCode list holds this build's version code, which is what
        // shows the update dialog.
        document.getJSONObject("APP_SETTINGS").put("app_updateAppDialogStatus", 1).put("app_versionCode", "5,1");
        assertStorePage(clickDialogButton("Update Now"), app.getPackageName());
    }

    @Test
    public void aRedirectOpensTheNewAppsStorePage() throws Exception {
        // The redirect dialog sends the user to app_newPackageName rather than to this app.
        document.getJSONObject("APP_SETTINGS").put("app_redirectOtherAppStatus", 1).put("app_newPackageName", "com.example.newapp");
        assertStorePage(clickDialogButton("Install Now"), "com.example.newapp");
    }

    @Test
    public void aNotificationLinkOpensInTheStoreOrTheBrowserAndTheSplashCloses() {
        // No serve() here: a NotiUrl extra makes the splash start the link during setup, so the
        // intent is there without waiting.
        SplashActivity splash = launch(new Intent().putExtra("NotiUrl", "https://play.google.com/store/apps/details?id=com.example.music"));
        assertStorePage(shadowOf(splash).getNextStartedActivity(), "com.example.music");
        assertTrue(splash.isFinishing());

        splash = launch(new Intent().putExtra("NotiUrl", "https://news.example/today"));
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals("https://news.example/today", browser.getDataString());
        // A non-store address gets no package, so any app that shows web pages may take it.
        assertNull(browser.getPackage());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void statusFalseKeepsTheLastStoredSettings() throws Exception {
        // Copied through its text, so the edit below leaves `document` untouched.
        JSONObject stored = new JSONObject(document.toString());
        stored.getJSONObject("APP_SETTINGS").put("app_privacyPolicyLink", "https://stored.example/privacy");
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putString("response", stored.toString()).commit();
        // A reply with STATUS false and nothing else makes the splash fall back to the stored
        // response.
        document = new JSONObject().put("STATUS", false);
        serve();
        assertStartActivity(awaitStarted(launch(new Intent())));
        assertEquals("https://stored.example/privacy", AdManager.privacyPolicyLink);
        // The stored response stays as it was; the false-status reply does not overwrite it.
        assertEquals(stored.toString(), prefs.getString("response", ""));
        assertFalse(adPref().contains("MORE_APP"));
    }

    @Test
    public void missingOptionalKeysLeaveTheRestRead() throws Exception {
        document.getJSONObject("PLACEMENT").getJSONObject("Admob").remove("Interstitial2");
        document.remove("EXTRA_DATA");
        serve();
        assertStartActivity(awaitStarted(launch(new Intent())));
        // The missing placement comes out as "", replacing the "old" value set in setUp.
        assertEquals("", AdManager.admobInterstitial2);
        assertEquals("test-fan-native-1", AdManager.fanNative1);
        assertTrue(adPref().contains("MORE_APP_EXIT"));
        assertFalse(adPref().contains("EXTRA_DATA"));
    }

    @Test
    public void theUpdateDialogNeedsAnExactVersionInTheList() throws Exception {
        // The list must hold the version code as an exact entry; unlike "5,1", this one does not,
        // so the splash goes on to the next screen.
        document.getJSONObject("APP_SETTINGS").put("app_updateAppDialogStatus", 1).put("app_versionCode", "11, 1");
        serve();
        assertStartActivity(awaitStarted(launch(new Intent())));
    }

    /** Stores the settings document as the last response read, then leaves MORE_APP out of it. */
    public void unreadableAfterAStoredResponse() throws Exception {
        // The full document becomes the last stored response before the served one loses MORE_APP.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("response", document.toString()).commit();
        document.remove("MORE_APP");
        serve();
    }

    @Test
    public void anUnreadableResponseShowsTheRetryDialogAfterAWhileWhenTheSettingsAreNeeded() throws Exception {
        unreadableAfterAStoredResponse();
        SplashActivity splash = launch(new Intent());
        // need_internet appears once the splash has handled the reply, so the clock is moved on
        // only after that.
        ScreenSettings.waitFor(() -> adPref().contains("need_internet"));
        // The retry dialog is posted with a delay, and five seconds of main-looper time covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anUnreadableResponseLetsTheAppGoOnOnceWhenTheSettingsAreNotNeeded() throws Exception {
        // Set before the document is stored and served, so both say the settings are not needed.
        document.getJSONObject("APP_SETTINGS").put("app_needInternet", "0");
        unreadableAfterAStoredResponse();
        SplashActivity splash = launch(new Intent());
        assertStartActivity(awaitStarted(splash));
        // Moving the clock on must start no second screen, since the app goes on just once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
