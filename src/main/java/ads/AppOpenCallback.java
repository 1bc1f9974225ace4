package ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.volley.Response;
import com.pesonal.adsdk.ADS_SplashActivity;

import org.json.JSONObject;

/**
 * Holds what the settings request acts on once the response arrives: app.network.SettingsRequest
 * stores the settings and continues the splash with these fields itself.
 */
public class AppOpenCallback implements Response.Listener<JSONObject> {
    public final Activity context;
    /** Editor of the ad_pref preferences. */
    public final SharedPreferences.Editor prefsEditor;
    /** The retry dialog. */
    public final Dialog dialog;
    public final ADS_SplashActivity splashActivity;
    public final AdCallback listener;
    /** The app open settings stored at the splash's start. */
    public final boolean adsEnabled;
    public final String appOpenAdId;
    public final int versionCode;

    public AppOpenCallback(Activity context, SharedPreferences.Editor prefsEditor, Dialog dialog, TextView retryButton,
                           ADS_SplashActivity splashActivity, AdCallback listener, boolean adsEnabled, String appOpenAdId,
                           int versionCode) {
        this.context = context;
        this.prefsEditor = prefsEditor;
        this.dialog = dialog;
        this.splashActivity = splashActivity;
        this.listener = listener;
        this.adsEnabled = adsEnabled;
        this.appOpenAdId = appOpenAdId;
        this.versionCode = versionCode;
    }

    @Override
    public void onResponse(JSONObject response) {
        // SettingsRequest delivers the response itself.
    }
}
