package com.cymelix.newvideoplayer.SplashExit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ads.AdManager;
import settings.SettingsServer;

/**
 * The settings as the splash leaves them (the document's app lists and EXTRA_DATA in ad_pref, ads
 * off in AdManager) and the settings server that serves their images.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenSettings {
    public SettingsServer server;

    @Before
    public void startServer() throws Exception {
        server = new SettingsServer(new File("stubs/settings-server"), 0);
        AdManager.instance = null;
        AdManager.adCallback = null;
        AdManager.adShowStatus = 0;
        AdManager.admobAdShowStatus = 0;
        AdManager.dialogBeforeAdShow = 0;
        AdManager.privacyPolicyLink = "";
        forgetFileProviderRoots();
    }

    /**
     * FileProvider keeps each authority's roots in a static cache for the life of the process,
     * while each test has an external storage folder of its own: tests that share files drop it.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public JSONObject storeSettings() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("stubs/settings-server/com.cymelix.newvideoplayer.json")));
        JSONObject document = new JSONObject(text.replace("${host}", server.base()));
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("ad_pref", 0).edit();
        for (String key : new String[]{"MORE_APP", "MORE_APP_SPLASH", "MORE_APP_EXIT"}) {
            editor.putString(key, document.getJSONArray(key).toString());
        }
        editor.putString("EXTRA_DATA", document.getJSONObject("EXTRA_DATA").toString()).commit();
        return document;
    }

    public static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Asserts that the activity asked for the storage permission and started nothing else. */
    public static void assertAskedForStorage(Activity activity) {
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    public static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Asserts that the next screen the activity started shows the given address. */
    public static Intent assertOpened(Activity activity, String address) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
        return intent;
    }

    /** Runs the main looper until the condition holds (Glide answers from its own threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
