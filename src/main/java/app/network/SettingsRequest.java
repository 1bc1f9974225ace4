/*
 * A Volley request sends an optional UTF-8 JSON body and, on delivery, turns the server's settings
 * reply into state for the splash screen. deliverResponse first saves the raw reply and some
 * arrays to shared preferences. It then parses the last saved reply back into static AdManager
 * fields. From those fields it picks one outcome: an install dialog, an update dialog, or
 * proceeding to the next screen and initializing the ad SDKs. A failed read of the new reply
 * instead either schedules a retry timer or proceeds, and skips the stored-settings step.
 */
package app.network;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.pesonal.adsdk.ADS_SplashActivity;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.json.JSONObject;

import ads.AdManager;
import ads.AppOpenCallback;
import ads.InitCompleteListener;
import ads.TimeoutTask;

import com.google.android.gms.ads.MobileAds;

/**
 * Subclasses still supply parseNetworkResponse, and deliverResponse expects the parsed result to
 * be a JSONObject.
 */
public abstract class SettingsRequest<T> extends Request<T> {
    /** Guarded by lock, as it is read on delivery. */
    public Response.Listener<T> listener;
    /**
     * Shared monitor for reading and replacing listener, so delivery sees one consistent
     * reference.
     */
    public final Object lock = new Object();
    /**
     * The charset must match the encoding used in getBody().
     */
    public static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
    /**
     * Raw body text, encoded to UTF-8 bytes only when Volley asks for the body; null means no body
     * is sent.
     */
    public final String requestBody;

    /**
     * Stores the app settings from the response and continues the splash flow.
     */
    @Override
    public void deliverResponse(T response) {
        // The listener is copied under the lock so that a change made on another thread during
        // delivery cannot swap it halfway through the method.
        Response.Listener<T> listener;
        synchronized (lock) {
            listener = this.listener;
        }
        // A null listener skips all handling, including the splash continuation.
        if (listener != null) {
            // The listener must be an AppOpenCallback and the response a JSONObject; any other
            // type throws ClassCastException here, outside the try.
            AppOpenCallback callback = (AppOpenCallback) listener;
            JSONObject responseJson = (JSONObject) response;
            try {
                // A false STATUS saves nothing new, but the stored-settings step below still runs
                // from whatever reply was saved earlier.
                if (responseJson.getBoolean("STATUS")) {
                    JSONObject jsonObject1 = responseJson.getJSONObject("APP_SETTINGS");
                    String needInternet = jsonObject1.getString("app_needInternet");
                    // Only the last character counts: "1" and "11" give true, while "0" or "10"
                    // give false.
                    if (needInternet.endsWith("1")) {
                        ADS_SplashActivity.needInternet = true;
                    } else {
                        ADS_SplashActivity.needInternet = false;
                    }
                    // needInternet is stored before the arrays are read. If a later key is
                    // missing, the catch below still sees the value just taken from this reply.
                    callback.prefsEditor.putBoolean("need_internet", ADS_SplashActivity.needInternet).apply();
                    // getJSONArray throws when a key is absent, which sends control to the catch
                    // and skips saving the whole reply.
                    callback.prefsEditor.putString("MORE_APP", responseJson.getJSONArray("MORE_APP").toString()).apply();
                    callback.prefsEditor.putString("MORE_APP_SPLASH", responseJson.getJSONArray("MORE_APP_SPLASH").toString()).apply();
                    callback.prefsEditor.putString("MORE_APP_EXIT", responseJson.getJSONArray("MORE_APP_EXIT").toString()).apply();
                    try {
                        // EXTRA_DATA is optional at this stage; if it is missing or not an object,
                        // nothing is stored for it and processing continues.
                        callback.prefsEditor.putString("EXTRA_DATA", responseJson.getJSONObject("EXTRA_DATA").toString()).apply();
                    } catch (Exception ignore) {

                    }
                    // Save response in Shared Prefs
                    SharedPreferences.Editor editor1 = AdManager.preferences.edit();
                    // This saved copy is the only input to the stored-settings step below. The
                    // live reply object is not used after this point.
                    editor1.putString("response", responseJson.toString());
                    editor1.apply();
                }
            } catch (Exception exception) {
                // A missing STATUS or a missing required key lands here.
                if (ADS_SplashActivity.needInternet) {
                    callback.dialog.dismiss();
                    // A fresh Handler on the calling thread's looper runs TimeoutTask after 5000
                    // ms. The progress dialog is dismissed first, so it does not stay on screen
                    // during the wait.
                    callback.splashActivity.handler = new Handler();
                    callback.splashActivity.timeoutTask = new TimeoutTask(callback);
                    callback.splashActivity.handler.postDelayed(callback.splashActivity.timeoutTask, 5000);
                } else {
                    // When internet is not required, a failed read goes straight on to the next
                    // screen.
                    callback.listener.onProceed();
                }
                // The retry or the next screen is already on its way, so the stored settings
                // below are applied only after a response that was read.
                return;
            }

            // Execution continues past the catch above, so the settings below are applied from the
            // last saved response even when this one had STATUS false.
            AdManager.getInstance(callback.context);
            // The installed version code, compared later against the comma-separated list of
            // versions that need an update.
            int vCode = callback.versionCode;

            // Retrieve response from Shared Prefs
            String responseStr;
            SharedPreferences prefs = AdManager.preferences;
            // When no reply has ever been saved, the empty default skips everything below, so
            // neither onProceed nor any dialog is triggered.
            responseStr = prefs.getString("response", "");

            if (!responseStr.isEmpty()){
                // Fields are assigned in order. A missing required key throws to the catch,
                // keeping the fields already set, and later keys are not read.
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);

                    // Store APP_SETTINGS Object
                    JSONObject app_settings = jsonObject.getJSONObject("APP_SETTINGS");
                    AdManager.privacyPolicyLink = app_settings.getString("app_privacyPolicyLink");
                    AdManager.needInternet = app_settings.getInt("app_needInternet");
                    AdManager.updateAppDialogStatus = app_settings.getInt("app_updateAppDialogStatus");
                    AdManager.versionCode = app_settings.getString("app_versionCode");
                    AdManager.redirectOtherAppStatus = app_settings.getInt("app_redirectOtherAppStatus");
                    AdManager.newPackageName = app_settings.getString("app_newPackageName");
                    AdManager.dialogBeforeAdShow = app_settings.getInt("app_dialogBeforeAdShow");
                    AdManager.adShowStatus = app_settings.getInt("app_adShowStatus");
                    AdManager.howShowAd = app_settings.getInt("app_howShowAd");
                    AdManager.adPlatformSequence = app_settings.getString("app_adPlatformSequence");
                    AdManager.alternateAdShow = app_settings.getString("app_alernateAdShow");
                    AdManager.mainClickCntSwAd = app_settings.getInt("app_mainClickCntSwAd");
                    AdManager.innerClickCntSwAd = app_settings.getInt("app_innerClickCntSwAd");
                    // Only the value 1 enables app open ads; any other number stores false.
                    boolean appOpenAdStatus = app_settings.getInt("app_AppOpenAdStatus") == 1;

                    // Save app_settings in Shared Prefs

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("app_privacyPolicyLink", AdManager.privacyPolicyLink);
                    editor.putInt("app_needInternet", AdManager.needInternet);
                    editor.putInt("app_updateAppDialogStatus", AdManager.updateAppDialogStatus);
                    editor.putString("app_versionCode", AdManager.versionCode);
                    editor.putInt("app_redirectOtherAppStatus", AdManager.redirectOtherAppStatus);
                    editor.putString("app_newPackageName", AdManager.newPackageName);
                    editor.putInt("app_adShowStatus", AdManager.adShowStatus);
                    editor.putInt("app_howShowAd", AdManager.howShowAd);
                    editor.putString("app_adPlatformSequence", AdManager.adPlatformSequence);
                    editor.putString("app_alernateAdShow", AdManager.alternateAdShow);
                    editor.putInt("app_mainClickCntSwAd", AdManager.mainClickCntSwAd);
                    editor.putInt("app_innerClickCntSwAd", AdManager.innerClickCntSwAd);
                    editor.putBoolean("app_AppOpenAdStatus", appOpenAdStatus);
                    // commit writes synchronously, so the checks below that read these keys back
                    // from prefs see the new values.
                    editor.commit();

                    // Store PLACEMENT Object (Admob, Facebook Ads)
                    JSONObject adsSettings = jsonObject.getJSONObject("PLACEMENT").getJSONObject("Admob");
                    AdManager.admobAdShowStatus = adsSettings.getInt("ad_showAdStatus");
                    // These values are discarded, but getString still throws if the key is
                    // missing, which aborts the rest of parsing.
                    adsSettings.getString("AppID");
                    adsSettings.getString("Banner1");
                    AdManager.admobInterstitial1 = adsSettings.getString("Interstitial1");
                    // Interstitial2 and Interstitial3 are optional and fall back to an empty
                    // string.
                    AdManager.admobInterstitial2 = adsSettings.has("Interstitial2") ? adsSettings.getString("Interstitial2"): "";
                    AdManager.admobInterstitial3 = adsSettings.has("Interstitial3") ? adsSettings.getString("Interstitial3"): "";
                    AdManager.admobNative1 = adsSettings.getString("Native1");

                    // Save Admob AppOpenID in Shared Prefs
                    SharedPreferences.Editor editor2 = prefs.edit();
                    // A missing AppOpen key throws here, before anything is written, so the saved
                    // AppOpenID keeps its previous value.
                    editor2.putString("AppOpenID", adsSettings.getString("AppOpen"));
                    editor2.commit();

                    // The same variable is reused for the Audience Network placement; its Banner1
                    // read below acts only as a presence check.
                    adsSettings = jsonObject.getJSONObject("PLACEMENT").getJSONObject("Facebookaudiencenetwork");
                    AdManager.fanAdShowStatus = adsSettings.getInt("ad_showAdStatus");
                    adsSettings.getString("Banner1");
                    AdManager.fanNativeBanner1 = adsSettings.getString("NativeBanner1");
                    AdManager.fanInterstitial1 = adsSettings.getString("Interstitial1");
                    AdManager.fanNative1 = adsSettings.getString("Native1");

                    // Qureka Settings
                    try{
                        // The whole Qureka section is optional. If this object is missing, the
                        // outer catch logs it and parsing carries on to EXTRA_DATA.
                        adsSettings = jsonObject.getJSONObject("PLACEMENT").getJSONObject("Qureka");
                        // A missing status defaults to 0, and missing interstitial ids default to
                        // an empty string.
                        AdManager.qurekaAdShowStatus = adsSettings.has("ad_showAdStatus") ? adsSettings.getInt("ad_showAdStatus") : 0;
                        AdManager.qurekaInterstitial1 = adsSettings.has("Interstitial1") ? adsSettings.getString("Interstitial1") : "";
                        AdManager.qurekaInterstitial2 = adsSettings.has("Interstitial2") ? adsSettings.getString("Interstitial2") : "";
                        AdManager.qurekaInterstitial3 = adsSettings.has("Interstitial3") ? adsSettings.getString("Interstitial3") : "";

                        // Qureka native ads
                        try{
                            // The native and native-banner groups have their own try blocks, so an
                            // error in one does not stop the other.
                            if (adsSettings.has("Native1")) {
                                adsSettings.getString("Native1");
                            }
                            AdManager.qurekaNative2 = adsSettings.has("Native2") ? adsSettings.getString("Native2") : "";
                            if (adsSettings.has("Native3")) {
                                adsSettings.getString("Native3");
                            }
                            if (adsSettings.has("Native4")) {
                                adsSettings.getString("Native4");
                            }
                            AdManager.qurekaNative5 = adsSettings.has("Native5") ? adsSettings.getString("Native5") : "";
                            if (adsSettings.has("Native6")) {
                                adsSettings.getString("Native6");
                            }
                        }catch (Exception e){
                            // An error here leaves qurekaNative2 and qurekaNative5 at whatever
                            // they held before.
                            Log.e("AppManage", "getResponseFromPref Native Qureka : ", e);
                        }

                        // Qureka native banner ads
                        try{
                            if (adsSettings.has("NativeBanner1")) {
                                adsSettings.getString("NativeBanner1");
                            }
                            if (adsSettings.has("NativeBanner2")) {
                                adsSettings.getString("NativeBanner2");
                            }
                            if (adsSettings.has("NativeBanner3")) {
                                adsSettings.getString("NativeBanner3");
                            }
                            if (adsSettings.has("NativeBanner4")) {
                                adsSettings.getString("NativeBanner4");
                            }
                            if (adsSettings.has("NativeBanner5")) {
                                adsSettings.getString("NativeBanner5");
                            }
                        }catch (Exception e){
                            Log.e("AppManage", "getResponseFromPref: Native Banner Qureka", e );
                        }

                    }catch (Exception e){
                        // The exception is not passed to the log here, so only the message is
                        // recorded.
                        Log.e("AppManage", "getResponseFromPref: " );
                    }

                    // EXTRA_DATA must be present
                    jsonObject.getJSONObject("EXTRA_DATA");

                } catch (Exception e) {
                    // Any failure in the required fields ends up here. The decision logic below
                    // still runs on whatever values AdManager and prefs currently hold.
                    Log.e("AppManage", "getResponseFromPref: ", e );
                }

                // Act on the stored settings
                if (AdManager.redirectOtherAppStatus == 1){
                    // The package name comes from prefs, where it was written by the commit above
                    // when parsing got that far.
                    String packageName = prefs.getString("app_newPackageName","");
                    callback.listener.showInstallDialog(packageName);
                } else {
                    // show dialog if update of App is available
                    boolean openAppDialog = false;
                    // Both the in-memory status and the stored status must be 1 for the version
                    // list to be checked.
                    if (AdManager.updateAppDialogStatus == 1) {
                        openAppDialog = false;

                        int dialogStatus = prefs.getInt("app_updateAppDialogStatus", 0);
                        if (dialogStatus == 1){
                            String versionString = prefs.getString("app_versionCode", "");
                            // For example, a stored "12,13" with vCode 13 gives ["12","13"], which
                            // contains "13", so the update dialog opens. A vCode of 14 would
                            // proceed instead.
                            String[] separated = versionString.split(",");
                            try{
                                openAppDialog = Arrays.asList(separated).contains(vCode + "");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    //show dialog if new version of app is available
                    if (openAppDialog){
                        // The store link is built from the current activity's package, not from
                        // newPackageName.
                        String link = "https://play.google.com/store/apps/details?id=" + AdManager.currentActivity.getPackageName();
                        callback.listener.showUpdateDialog(link);
                    }  else {
                        // App open ad settings
                        boolean showAppOpenAd = prefs.getBoolean("app_AppOpenAdStatus", false);
                        String appOpenId = prefs.getString("AppOpenID", "");

                        // The stored app open settings are only checked when the callback's own do not pass
                        if (!(callback.adsEnabled && !callback.appOpenAdId.isEmpty() && callback.splashActivity.canShowAppOpenAd())) {
                            if (showAppOpenAd && !appOpenId.isEmpty()) {
                                callback.splashActivity.canShowAppOpenAd();
                            }
                        }
                        // onProceed runs before the ad SDKs are initialized, so the next screen
                        // does not wait for them.
                        callback.listener.onProceed();

                        // Each network is initialized only when its own show status parsed as 1.
                        if (AdManager.admobAdShowStatus == 1) {
                            Activity activity = AdManager.currentActivity;
                            InitCompleteListener initializationCompleteCallback = new InitCompleteListener();

                            MobileAds.initialize(activity, initializationCompleteCallback);
                        }
                        if (AdManager.fanAdShowStatus == 1) {
                            // Initialize Facebook Audience Network
                            AudienceNetworkAds.initialize(AdManager.currentActivity);
                            AdSettings.addTestDevice("HASHED ID");
                        }

                        // Notify the pending callback once
                        AdManager.AdCallback adCallback = AdManager.adCallback;
                        if (adCallback != null) {
                            adCallback.onAdComplete();
                            AdManager.adCallback = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a new request with the given method.
     *
     * @param method the request method to use
     * @param url URL to fetch the JSON at
     * @param requestBody body sent with the request, or null
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener
     */
    public SettingsRequest(int method, String url, String requestBody, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        // Failures go to errorListener through Volley; only successful replies reach
        // deliverResponse.
        super(method, url, errorListener);
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    public String getBodyContentType() {
        // Matches the UTF-8 encoding used by getBody.
        return CONTENT_TYPE;
    }

    @Override
    @Deprecated
    public byte[] getPostBody() {
        // Delegates so that the old POST path sends the same bytes as getBody.
        return getBody();
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body gives null, so Volley sends no body; otherwise the text is encoded as
            // UTF-8.
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            // On an encoding failure the problem is logged and no body is sent.
            Log.wtf("Volley", String.format("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8"));
            return null;
        }
    }
}
