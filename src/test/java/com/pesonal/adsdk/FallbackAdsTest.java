/*
 * Tests the screens AdManager shows in place of network ads: FailedInterstitial with its six
 * rotating layouts, the big and small native cards, and QuizInterstitialAd. setUp fetches the
 * settings document over HTTP from the server as the app would, copies its show status and quiz
 * links into AdManager's statics, and resets the rotation counters to 1. It then stores the app
 * lists and EXTRA_DATA in ad_pref through store(). launch() asks AdManager for an ad, expects a
 * FailedInterstitial intent, builds that activity from it and idles; each closed ad runs a
 * callback that bumps `callbacks`. Tests that edit `settings` call store() again before launching.
 */
package com.pesonal.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;
import com.pesonal.adsdk.QuizInterstitial.QuizInterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads.AdManager;
import settings.SettingsServer;

/**
 * The fallback interstitial, the native cards and the quiz interstitial, fed with the
 * stand-in settings server's document as SettingsRequest stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class FallbackAdsTest {
    private SettingsServer server;
    private JSONObject settings;
    private Activity host;
    /**
     * Counts callback runs; each finished fallback ad should add exactly one.
     */
    private int callbacks;

    @Before
    public void setUp() throws Exception {
        server = new SettingsServer(new File("stubs/settings-server"), 0);
        // The package parameter names this app, so the server answers with its document.
        try (InputStream in = new URL(server.settingsUrl() + "?" + SettingsServer.PACKAGE_PARAMETER
                + "=com.cymelix.newvideoplayer").openStream()) {
            settings = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // AdManager keeps these in statics that outlive a test; setting the three counters to 1
        // makes each test start at the first layout and the first native turn.
        AdManager.instance = null;
        AdManager.adCallback = null;
        AdManager.adShowing = false;
        AdManager.failedAdIndex = 1;
        AdManager.layoutIndex = 1;
        AdManager.bigNativeTurn = 1;
        // AdManager shows ads only as this status allows, so the document's value is copied in.
        AdManager.adShowStatus = settings.getJSONObject("APP_SETTINGS").getInt("app_adShowStatus");
        JSONObject quiz = settings.getJSONObject("PLACEMENT").getJSONObject("Qureka");
        AdManager.qurekaInterstitial1 = quiz.getString("Interstitial1");
        AdManager.qurekaInterstitial2 = quiz.getString("Interstitial2");
        AdManager.qurekaInterstitial3 = quiz.getString("Interstitial3");
        // A plain activity gives AdManager a context and preferences, and serves as the parent for
        // the card views.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs only after host exists, because it writes through the host's preferences.
        store();
    }

    @After
    public void tearDown() {
        server.stop();
        Glide.tearDown();
    }

    /** Stores the document's app lists and EXTRA_DATA in ad_pref, as SettingsRequest does. */
    private void store() throws Exception {
        // MORE_APP_SPLASH is not written; only these lists and EXTRA_DATA feed the fallback ads.
        host.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit()
                .putString("MORE_APP", settings.getJSONArray("MORE_APP").toString())
                .putString("MORE_APP_EXIT", settings.getJSONArray("MORE_APP_EXIT").toString())
                .putString("EXTRA_DATA", settings.getJSONObject("EXTRA_DATA").toString()).commit();
    }

    private FailedInterstitial launch() {
        // The callback is held until the ad closes; here it only counts.
        AdManager.getInstance(host).showAd(() -> callbacks++);
        Intent intent = nextStarted();
        assertEquals(FailedInterstitial.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so the ad sees any extras AdManager put into it.
        FailedInterstitial ad = Robolectric.buildActivity(FailedInterstitial.class, intent).setup().get();
        // Runs the main-looper work the ad posted while it was set up.
        idle();
        return ad;
    }

    private static Intent nextStarted() {
        // The application's record holds starts from every activity here, so one helper reads what
        // the host, an ad or a card opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds, give Glide's threads time to deliver an
        // image.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Checks that the intent opens the store page of the app whose description the card shows. */
    private void assertStorePageOfShownApp(Intent intent, View root, int descriptionId, String key) throws Exception {
        JSONArray apps = settings.getJSONArray(key);
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            // Store links from these cards end in &hl=en.
            if (intent.getDataString().equals("https://play.google.com/store/apps/details?id=" + app.getString("app_packageName") + "&hl=en")) {
                assertEquals(app.getString("app_description"), text(root, descriptionId));
                return;
            }
        }
        fail(intent.getDataString());
    }

    @Test
    public void sixLaunchesShowTheSixLayoutsInTurn() {
        // With failedAdIndex at 1, six launches show layouts one to six in turn: banner, personal,
        // full screen, banner, centred personal, full screen.
        int[] sections = {R.id.llGameQurekaWithBanner, R.id.llPersonalAd, R.id.llQurekaWithInterstitial,
                R.id.llGameQurekaWithBanner, R.id.llPersonalAdCenter, R.id.llQurekaWithInterstitial};
        // Null marks the personal layouts, whose titles are not checked.
        String[] titles = {"Quiz banner title", null, "Predict full title", "Predict banner title", null, "Quiz full title"};
        for (int i = 0; i < 6; i++) {
            FailedInterstitial ad = launch();
            View root = ad.getWindow().getDecorView();
            assertTrue("layout " + (i + 1), shown(root, sections[i]) && !ad.isFinishing());
            if (sections[i] == R.id.llGameQurekaWithBanner) {
                assertEquals(titles[i], text(root, R.id.adTitleadQurekaTitle));
            } else if (sections[i] == R.id.llQurekaWithInterstitial) {
                assertEquals(titles[i], text(root, R.id.adTitleFullScreen));
            }
            // Five seconds passes the countdown, after which back closes the ad.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            ad.onBackPressed();
            assertTrue(ad.isFinishing());
        }
        // Each of the six closes ran the callback once.
        assertEquals(6, callbacks);
    }

    @Test
    public void theCountdownHoldsTheAdThenCloseRunsThePendingCallback() {
        FailedInterstitial ad = launch();
        View root = ad.getWindow().getDecorView();
        assertFalse(shown(root, R.id.ivClose));
        assertTrue(shown(root, R.id.tvTimer));
        // While the timer runs, back is refused and the ad still counts as showing.
        ad.onBackPressed();
        assertFalse(ad.isFinishing());
        assertTrue(AdManager.adShowing);

        // 3.1 s of main-looper time ends the countdown, which swaps the timer for the close
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse(shown(root, R.id.tvTimer));
        assertTrue(shown(root, R.id.ivClose));
        root.findViewById(R.id.ivClose).performClick();
        assertTrue(ad.isFinishing());
        assertFalse(AdManager.adShowing);
        assertEquals(1, callbacks);
        // The callback runs once and is then dropped, so a later ad cannot call it again.
        assertNull(AdManager.adCallback);
    }

    @Test
    public void tappingALoadedImageOrInstallButtonOpensItsLinkAndCloses() throws Exception {
        FailedInterstitial ad = launch();
        View logo = ad.findViewById(R.id.ivLogo);
        // The click listener is set only once Glide has loaded the image, so the test waits for
        // it.
        waitFor(logo::hasOnClickListeners);
        logo.performClick();
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://quiz.example/banner", opened.getDataString());
        // No package is set, so the link opens in whatever app shows web pages.
        assertNull(opened.getPackage());
        assertTrue(ad.isFinishing());
        assertFalse(AdManager.adShowing);

        // Index 4 is the second banner layout, whose install button opens the store app.
        AdManager.failedAdIndex = 4;
        ad = launch();
        ad.findViewById(R.id.adInstallBtn0Qureka).performClick();
        opened = nextStarted();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.predict", opened.getDataString());
        assertEquals("com.android.vending", opened.getPackage());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void aPersonalAppOpensItsStorePage() throws Exception {
        // Index 2 is the personal layout, fed from MORE_APP.
        AdManager.failedAdIndex = 2;
        FailedInterstitial ad = launch();
        ad.findViewById(R.id.adPersonalInstallBtn).performClick();
        View root = ad.getWindow().getDecorView();
        assertStorePageOfShownApp(nextStarted(), root, R.id.adPersonalDescription, "MORE_APP");
        assertTrue(ad.isFinishing());
    }

    @Test
    public void nativeCardsShowTheEntriesAndAnAppCardInTurn() throws Exception {
        FrameLayout big = new FrameLayout(host);
        FrameLayout small = new FrameLayout(host);
        AdManager manager = AdManager.getInstance(host);
        manager.showNative(big, "", "");
        manager.showSmallNative(small, "", "");
        assertEquals("Quiz big title", text(big, R.id.tvAdTitle));
        assertEquals("Quiz small title", text(small, R.id.tvAdTitle));
        View logo = big.findViewById(R.id.adBigNativeLogo);
        View banner = big.findViewById(R.id.adBigNativeBanner);
        View smallLogo = small.findViewById(R.id.adBigNativeLogo);
        // Before the image loads, the logo has no listener.
        assertFalse(logo.hasOnClickListeners());
        waitFor(() -> logo.hasOnClickListeners() && banner.hasOnClickListeners() && smallLogo.hasOnClickListeners());
        // Each part of the big card opens the same link.
        for (View view : new View[]{logo, banner, big.findViewById(R.id.tvAdCallToAction)}) {
            view.performClick();
            assertEquals("https://quiz.example/big", nextStarted().getDataString());
        }
        for (View view : new View[]{smallLogo, small.findViewById(R.id.tvAdCallToAction)}) {
            view.performClick();
            assertEquals("https://quiz.example/small", nextStarted().getDataString());
        }

        // The second turn shows personal app cards: the big one from MORE_APP_EXIT, the small one
        // from MORE_APP.
        manager.showNative(big, "", "");
        manager.showSmallNative(small, "", "");
        assertTrue(shown(big, R.id.llBigNAtivePersonal) && shown(small, R.id.llBigNAtivePersonal));
        big.findViewById(R.id.adPersonalLogo).performClick();
        assertStorePageOfShownApp(nextStarted(), big, R.id.adPersonalDescription, "MORE_APP_EXIT");
        small.findViewById(R.id.adPersonalCallToAction).performClick();
        Intent store = nextStarted();
        assertEquals("com.android.vending", store.getPackage());
        assertStorePageOfShownApp(store, small, R.id.adPersonalDescription, "MORE_APP");

        // The third turn shows the other set of entries in both cards.
        manager.showNative(big, "", "");
        manager.showSmallNative(small, "", "");
        assertEquals("Predict big title", text(big, R.id.tvAdTitle));
        assertEquals("Predict small title", text(small, R.id.tvAdTitle));
        assertTrue(big.getVisibility() == View.VISIBLE && small.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theQuizInterstitialOpensItsLinkAndCloses() {
        QuizInterstitialAd quiz = Robolectric.buildActivity(QuizInterstitialAd.class).setup().get();
        quiz.findViewById(R.id.tvQuizAd).performClick();
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The opened link is one of AdManager's quiz links; which one is not fixed here.
        assertTrue(AdManager.getQuizLinks().contains(opened.getDataString()));
        assertTrue(quiz.isFinishing());

        quiz = Robolectric.buildActivity(QuizInterstitialAd.class).setup().get();
        quiz.findViewById(R.id.tvQuizClose).performClick();
        assertTrue(quiz.isFinishing());
        // Closing opens nothing.
        assertNull(nextStarted());
    }

    @Test
    public void withNoDataEachLayoutClosesAtOnceAndEachCardHides() throws Exception {
        // With these EXTRA_DATA entries and both app lists gone, no layout or card has anything to
        // show.
        settings.getJSONObject("EXTRA_DATA").remove("failedInterstitial");
        settings.getJSONObject("EXTRA_DATA").remove("failedBigNative");
        settings.getJSONObject("EXTRA_DATA").remove("failedSmallNative");
        settings.put("MORE_APP", new JSONArray()).put("MORE_APP_EXIT", new JSONArray());
        store();
        for (int i = 1; i <= 6; i++) {
            // Each layout finishes at once yet still runs the callback, so callbacks keeps pace
            // with the launch count.
            assertTrue("layout " + i, launch().isFinishing());
            assertEquals(i, callbacks);
        }
        FrameLayout big = new FrameLayout(host);
        FrameLayout small = new FrameLayout(host);
        for (int turn = 1; turn <= 3; turn++) {
            AdManager.getInstance(host).showNative(big, "", "");
            AdManager.getInstance(host).showSmallNative(small, "", "");
            // Through all three native turns, both cards stay hidden.
            assertEquals("turn " + turn, View.GONE, big.getVisibility());
            assertEquals("turn " + turn, View.GONE, small.getVisibility());
        }
    }

    @Test
    public void aMissingKeyClosesTheAdOrHidesTheCard() throws Exception {
        JSONObject extra = settings.getJSONObject("EXTRA_DATA");
        // Removing a single key from each entry is enough to make that entry unusable.
        extra.getJSONObject("failedInterstitial").getJSONObject("qurekaWithBanner").remove("callToAction");
        extra.getJSONObject("failedBigNative").getJSONObject("qureka").remove("title");
        extra.getJSONObject("failedSmallNative").getJSONObject("qureka").remove("logo");
        store();
        assertTrue(launch().isFinishing());
        assertEquals(1, callbacks);
        FrameLayout big = new FrameLayout(host);
        FrameLayout small = new FrameLayout(host);
        AdManager.getInstance(host).showNative(big, "", "");
        AdManager.getInstance(host).showSmallNative(small, "", "");
        assertEquals(View.GONE, big.getVisibility());
        assertEquals(View.GONE, small.getVisibility());

        // With the first two quiz links empty, the quiz interstitial finishes as soon as it is
        // created.
        AdManager.qurekaInterstitial1 = "";
        AdManager.qurekaInterstitial2 = "";
        assertTrue(Robolectric.buildActivity(QuizInterstitialAd.class).setup().get().isFinishing());
    }

    @Test
    public void backIsRefusedWhileThePersonalAdsCountdownRuns() {
        AdManager.failedAdIndex = 2;
        FailedInterstitial ad = launch();
        // Neither back nor the personal close button works until the countdown ends.
        ad.onBackPressed();
        ad.findViewById(R.id.adPersonalCloseBtn).performClick();
        assertFalse(ad.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        ad.findViewById(R.id.adPersonalCloseBtn).performClick();
        assertTrue(ad.isFinishing());
        assertEquals(1, callbacks);
    }

    @Test
    public void eachRotationWrapsToItsFirstLayout() {
        // Each counter starts at its last value: the interstitial shows layout six and then wraps
        // to layout one, and the native cards show their third set and then wrap to the first.
        AdManager.failedAdIndex = 6;
        AdManager.layoutIndex = 3;
        AdManager.bigNativeTurn = 3;
        assertTrue(shown(launch().getWindow().getDecorView(), R.id.llQurekaWithInterstitial));
        assertTrue(shown(launch().getWindow().getDecorView(), R.id.llGameQurekaWithBanner));
        FrameLayout big = new FrameLayout(host);
        FrameLayout small = new FrameLayout(host);
        for (String title : new String[]{"Predict", "Quiz"}) {
            AdManager.getInstance(host).showNative(big, "", "");
            AdManager.getInstance(host).showSmallNative(small, "", "");
            assertEquals(title + " big title", text(big, R.id.tvAdTitle));
            assertEquals(title + " small title", text(small, R.id.tvAdTitle));
        }
    }
}
