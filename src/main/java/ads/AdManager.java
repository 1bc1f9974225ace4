package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.nativead.FailedSmallNativeAdView;
import app.nativeads.BigNativeAdView;

/**
 * Holds the ad settings that SettingsRequest stores, the loaded interstitials and the callback of
 * the ad on screen. Every screen reaches it through getInstance, which also keeps the screen as the
 * current activity.
 */
public class AdManager {

    /**
     * The pending step that runs once the ad on screen, or the settings load, is done.
     */
    public interface AdCallback {
        void onAdComplete();
    }

    public static AdManager instance;
    public static Activity currentActivity;
    public static Context context;
    /** The package's own preferences, which hold the last settings response. */
    public static SharedPreferences preferences;
    public static AdCallback adCallback;
    public static boolean adShowing = false;
    public static boolean adShown = false;

    // The fallback layouts each show in turn, from 1.
    public static int failedAdIndex = 1;
    public static int layoutIndex = 1;
    public static int bigNativeTurn = 1;
    public static int randomSix;
    public static int randomThreeA;
    public static int randomThreeB;

    // APP_SETTINGS
    public static String privacyPolicyLink = "";
    public static int needInternet;
    public static int updateAppDialogStatus;
    public static String versionCode = "";
    public static int redirectOtherAppStatus;
    public static String newPackageName = "";
    public static int dialogBeforeAdShow;
    public static int adShowStatus;
    public static int howShowAd;
    public static String adPlatformSequence = "";
    public static String alternateAdShow = "";
    public static int mainClickCntSwAd;
    public static int innerClickCntSwAd;

    // PLACEMENT
    public static int admobAdShowStatus;
    public static String admobInterstitial1 = "";
    public static String admobInterstitial2 = "";
    public static String admobInterstitial3 = "";
    public static String admobNative1 = "";
    public static int fanAdShowStatus;
    public static String fanNativeBanner1 = "";
    public static String fanInterstitial1 = "";
    public static String fanNative1 = "";
    public static int qurekaAdShowStatus;
    public static String qurekaInterstitial1 = "";
    public static String qurekaInterstitial2 = "";
    public static String qurekaInterstitial3 = "";
    public static String qurekaNative2 = "";
    public static String qurekaNative5 = "";
    public static String nativeStyle = "";
    public static String smallNativeStyle = "";

    public InterstitialAd googleAdOne;
    public InterstitialAd googleAdTwo;
    public InterstitialAd googleAdThree;
    public com.facebook.ads.InterstitialAd facebookInterstitial;

    public static AdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdManager();
        }
        currentActivity = activity;
        context = activity.getApplicationContext();
        return instance;
    }

    public void showInterstitial(Activity activity, AdCallback callback) {
        currentActivity = activity;
        showAd(callback);
    }

    /**
     * Shows a loaded Google or Facebook interstitial, else the fallback FailedInterstitial, and runs
     * the callback once it closes. With ads switched off the callback runs at once.
     */
    public void showAd(AdCallback callback) {
        if (adShowStatus == 0) {
            callback.onAdComplete();
            return;
        }
        adCallback = callback;
        if (admobAdShowStatus == 1) {
            for (InterstitialAd ad : new InterstitialAd[]{googleAdOne, googleAdTwo, googleAdThree}) {
                if (ad != null && ad.isLoaded()) {
                    adShowing = true;
                    ad.show();
                    return;
                }
            }
        }
        if (fanAdShowStatus == 1 && facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            adShowing = true;
            facebookInterstitial.show();
            return;
        }
        currentActivity.startActivity(new Intent(currentActivity, FailedInterstitial.class));
    }

    /**
     * Shows an ad, then starts the intent for a result from the screen that asked, then runs the
     * callback.
     */
    public void showAdThenStart(final Intent intent, final int requestCode, final AdCallback callback) {
        final Activity from = currentActivity;
        showAd(new AdCallback() {
            @Override
            public void onAdComplete() {
                from.startActivityForResult(intent, requestCode);
                callback.onAdComplete();
            }
        });
    }

    /**
     * The ad on screen closed: runs the pending callback once.
     */
    public void onAdDismissed() {
        adShowing = false;
        AdCallback callback = adCallback;
        adCallback = null;
        if (callback != null) {
            callback.onAdComplete();
        }
    }

    public void showNative(ViewGroup container, String adId, String style) {
        loadNativeAd(container, adId, style);
    }

    public void loadNativeAd(ViewGroup container, String adId, String style) {
        if (adShowStatus == 0) {
            container.setVisibility(View.GONE);
            return;
        }
        new BigNativeAdView(currentActivity, container);
    }

    public void showSmallNative(ViewGroup container, String adId, String style) {
        loadSmallNativeAd(container, adId, style);
    }

    public void loadSmallNativeAd(ViewGroup container, String adId, String style) {
        if (adShowStatus == 0) {
            container.setVisibility(View.GONE);
            return;
        }
        new FailedSmallNativeAdView(currentActivity, container);
    }

    /** The exit apps: BackActivity's grid, the back-press choices and the big native app card. */
    public ArrayList<AppInfo> getAppList() {
        return readApps("MORE_APP_EXIT");
    }

    /** The apps of StartActivity's grid. */
    public ArrayList<AppInfo> getMoreAppsList() {
        return readApps("MORE_APP_SPLASH");
    }

    /** The apps of the fallback ads' app cards. */
    public ArrayList<AppInfo> getPersonalAds() {
        return readApps("MORE_APP");
    }

    public ArrayList<AppInfo> readApps(String key) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(context.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                AppInfo app = new AppInfo();
                app.appName = json.getString("app_name");
                app.packageName = json.getString("app_packageName");
                app.iconUrl = json.getString("app_logo");
                app.description = json.optString("app_description");
                apps.add(app);
            }
        } catch (JSONException e) {
            Log.e("AdManager", "readApps: " + key, e);
        }
        return apps;
    }

    /** The quiz links of the settings that are set. */
    public static List<String> getQuizLinks() {
        List<String> links = new ArrayList<>();
        for (String link : new String[]{qurekaInterstitial1, qurekaInterstitial2, qurekaInterstitial3}) {
            if (!link.isEmpty()) {
                links.add(link);
            }
        }
        return links;
    }
}
