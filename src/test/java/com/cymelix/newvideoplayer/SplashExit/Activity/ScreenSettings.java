package com.cymelix.newvideoplayer.SplashExit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import ads.AdManager;

/** The settings as the splash leaves them: the document's lists in ad_pref, the ad switches in AdManager. */
public class ScreenSettings {
    public static JSONObject document(String host) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("stubs/settings-server/com.cymelix.newvideoplayer.json")),
                StandardCharsets.UTF_8);
        return new JSONObject(text.replace("${host}", host));
    }

    /** Stores the document's app lists and EXTRA_DATA in ad_pref and switches the ads off. */
    public static JSONObject store(String host) throws Exception {
        JSONObject document = document(host);
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("ad_pref", 0).edit();
        for (String key : new String[]{"MORE_APP", "MORE_APP_SPLASH", "MORE_APP_EXIT"}) {
            editor.putString(key, document.getJSONArray(key).toString());
        }
        editor.putString("EXTRA_DATA", document.getJSONObject("EXTRA_DATA").toString()).commit();
        resetAds();
        return document;
    }

    public static void resetAds() {
        AdManager.instance = null;
        AdManager.adCallback = null;
        AdManager.adShowStatus = 0;
        AdManager.admobAdShowStatus = 0;
        AdManager.fanAdShowStatus = 0;
        AdManager.dialogBeforeAdShow = 0;
        AdManager.privacyPolicyLink = "";
    }

    public static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Asserts that the next screen the activity started shows the given address. */
    public static Intent assertOpened(Activity activity, String address) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
        return intent;
    }

    /** Runs the main looper until the condition holds (Glide and Volley answer from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
