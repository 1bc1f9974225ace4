/*
 * Runs the launch screen: it starts push notifications, opens a notification link directly when
 * one arrives, and otherwise sets up ad state, a retry dialog and a settings request. The
 * AdCallback built here is passed to the retry button and to both callbacks of the Volley request;
 * its methods restart the splash, load an interstitial whose listener holds the StartActivity
 * intent, or show an install or update dialog. Shared ad state lives in AdManager statics and two
 * preference files. The request URL carries the package name, a signing-certificate hash and a
 * launch code taken from the stored first-run flag and date.
 */
package com.cymelix.newvideoplayer.SplashExit.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.AppOpenManager;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import app.network.JsonSettingsRequest;

import model.AdClickEvent;

import listeners.InstallNowClickListener;
import listeners.UpdateNowClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import com.onesignal.OneSignal;
import util.AdClickLauncher;

import ads.AdCallback;
import ads.AdManager;
import ads.AppOpenCallback;
import ads.AppOpenFailureCallback;
import ads.EncodedUrlDecoder;
import ads.RetryCheckRunnable;
import ads.RetryClickListener;
import ads.SplashAdListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class SplashActivity extends ADS_SplashActivity {

    /**
     * Holds this activity so the anonymous callback below can reach it as
     * SplashActivity.this.activity.
     */
    public Activity activity;


    public TextView animatedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        activity = this;

        // OneSignal Initialization
        try {
            // Any Throwable from notification setup is caught, so a failure there still lets the
            // splash continue.
            OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (getIntent() != null && getIntent().hasExtra("NotiUrl")) {
            String urlnoti = getIntent().getStringExtra("NotiUrl");
            // A link containing play.google.com is launched with type "app" and any other with
            // "chrome". The splash then finishes and returns at once, so none of the ad or network
            // setup below runs for a notification launch.
            if (!urlnoti.equals("false") && !urlnoti.trim().isEmpty()) {
                String type = "chrome";
                if (urlnoti.trim().contains("play.google.com")) {
                    type = "app";
                }
                AdClickEvent ade = new AdClickEvent();
                ade.openLink = urlnoti;
                ade.type = type;
                AdClickLauncher.launch(this, ade);
                finish();
                return;
            }
        }
        PackageManager manager = this.getPackageManager();
        int versionCode;

        try {
            // Falls back to 0 if the package cannot be found; the value is passed on to
            // AppOpenCallback.
            versionCode = manager.getPackageInfo(this.getPackageName(), 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 0;
        }

        AdCallback newAdCallback = new AdCallback() {
            @Override
            public void onRetry() {
                // Starts a fresh SplashActivity and finishes this one, so the whole onCreate
                // sequence, connection check and request included, runs again.
                startActivity(new Intent(SplashActivity.this, SplashActivity.class));
                finish();
            }

            @Override
            public void onProceed() {
                // The AppOpenManager is constructed only for its side effects; no reference to it
                // is kept.
                new AppOpenManager();
                Intent mainIntent = new Intent(SplashActivity.this.activity, StartActivity.class);
                AdManager adManager = AdManager.getInstance(SplashActivity.this.activity);
                Activity splashActivity = SplashActivity.this.activity;
                // The interstitial uses the first AdMob interstitial ID from AdManager. Its
                // listener receives the StartActivity intent, the activity and the ad, so leaving
                // the splash is handled there rather than here.
                InterstitialAd splashAd = new InterstitialAd(splashActivity);
                splashAd.setAdUnitId(AdManager.admobInterstitial1);
                splashAd.loadAd(new AdRequest.Builder().build());
                splashAd.setAdListener(new SplashAdListener(adManager, mainIntent, splashActivity, splashAd));
            }

            @Override
            public void showInstallDialog(String appLink) {
                Log.e("my_log", "onRedirect: " + appLink);
                Dialog dialog = new Dialog(SplashActivity.this);
                // Non-cancelable, so Back and taps outside the dialog do not close it; the
                // button's listener gets the app link.
                dialog.setCancelable(false);
                LayoutInflater inflater = SplashActivity.this.getLayoutInflater();
                View myView = inflater.inflate(R.layout.installnewappdialog, null);
                dialog.setContentView(myView);
                TextView installTxt = myView.findViewById(R.id.update);
                TextView txtTitle = myView.findViewById(R.id.txt_title);
                TextView txtDescription = myView.findViewById(R.id.txt_decription);
                installTxt.setText("Install Now");
                txtTitle.setText("Install our new app now and enjoy");
                txtDescription.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");

                installTxt.setOnClickListener(new InstallNowClickListener(SplashActivity.this, appLink));
                dialog.create();
                dialog.show();
                Window window = dialog.getWindow();
                // Full width with wrapped height, and the transparent background lets the layout's
                // own shape show instead of the default dialog frame.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            }

            @Override
            public void showUpdateDialog(String apkLink) {
                Log.e("my_log", "onUpdate: " + apkLink);
                Dialog dialog = new Dialog(SplashActivity.this);
                dialog.setCancelable(false);
                LayoutInflater inflater = SplashActivity.this.getLayoutInflater();
                View myView = inflater.inflate(R.layout.installnewappdialog, null);
                dialog.setContentView(myView);
                TextView installTxt = myView.findViewById(R.id.update);
                TextView txtTitle = myView.findViewById(R.id.txt_title);
                TextView txtDescription = myView.findViewById(R.id.txt_decription);
                installTxt.setText("Update Now");
                txtTitle.setText("Update our new app now and enjoy");
                // Same layout as the install dialog, but the description is cleared and hidden so
                // only the title and button remain.
                txtDescription.setText("");
                txtDescription.setVisibility(View.GONE);

                installTxt.setOnClickListener(new UpdateNowClickListener(SplashActivity.this, apkLink));
                dialog.create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        };

        // Stores one random value from 1 to 6 and two from 1 to 3 in AdManager statics for later
        // ad logic; each launch draws new ones.
        AdManager.randomSix = new Random().nextInt(6) + 1;
        AdManager.randomThreeA = new Random().nextInt(3) + 1;
        AdManager.randomThreeB = new Random().nextInt(3) + 1;

        Dialog dRetry = new Dialog(this);
        dRetry.setCancelable(false);
        LayoutInflater inflaterRetry = this.getLayoutInflater();
        View myViewRetry = inflaterRetry.inflate(R.layout.retry_layout, null);
        dRetry.setContentView(myViewRetry);
        dRetry.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The retry dialog covers the whole screen and cannot be cancelled; its button is wired to
        // the AdCallback further down.
        dRetry.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView txtRetry = myViewRetry.findViewById(R.id.retry_buttton);

        SharedPreferences sharedPreferences = getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The stored "need_internet" flag overrides the inherited default only when it has been
        // saved before.
        needInternet = sharedPreferences.getBoolean("need_internet", needInternet);

        // The retry dialog appears only when the device is offline and internet is required;
        // isConnected records the offline state.
        if (!checkConnection() && needInternet) {
            isConnected = false;
            dRetry.show(); // For Retry Btn
        }

        int launchCode = 87332;
        // AdManager.preferences must be set here, before the reads below and before the callbacks
        // that rely on it.
        AdManager.preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        boolean statusAd = AdManager.preferences.getBoolean("app_AppOpenAdStatus", false);
        String appOpenIdd = AdManager.preferences.getString("AppOpenID", "");

        if (statusAd && !appOpenIdd.isEmpty()) {
            checkConnection();
        }

        dRetry.dismiss(); // For Retry Btn

        retryHandler = new Handler();
        retryRunnable = new RetryCheckRunnable(this, txtRetry, this, dRetry);
        // RetryCheckRunnable gets the retry button and dialog and first runs one second later.
        retryHandler.postDelayed(retryRunnable, 1000);

        txtRetry.setOnClickListener(new RetryClickListener(this, newAdCallback));

        Calendar cc = Calendar.getInstance();
        cc.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        // The date is built in the Asia/Calcutta zone with a US locale, so the "dd-MMM-yyyy" text
        // does not vary with device settings.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String currentDateandTime = sdf.format(cc.getTime());
        String isFirst = AdManager.preferences.getString("firsttime", "true");

        String prefDate = "";

        SharedPreferences.Editor prefsEditor = AdManager.preferences.edit();
        // Launch code: 13421 on the very first run, which also stores today and clears the flag;
        // 26894 on the first launch of a new day, which stores the new date; otherwise it stays
        // 87332. For example, a second launch on the same day leaves the stored date unchanged and
        // sends 87332.
        if (isFirst.equals("true")) {
            prefsEditor.putString("date", currentDateandTime).apply();
            prefsEditor.putString("firsttime", "false").apply();
            launchCode = 13421;
        } else {
            prefDate = AdManager.preferences.getString("date", "");
            if (!currentDateandTime.equals(prefDate)) {
                prefsEditor.putString("date", currentDateandTime).apply();
                launchCode = 26894;
            }
        }
        try {
            String decrptedUrl = "7768DF154C0695D626BA90B2F8C4E63463C398A4556DC030A39E395CA1696F9A9FE84DC106CBD2D427A741E057DC8D7D62920296587055C35766D35635974466";
            // If decoding throws, url keeps whatever value it already had and the query parameters
            // are still appended to it.
            url = EncodedUrlDecoder.decode(decrptedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        url = url + "?PHSUGSG6783019KG=" + getPackageName();

        // Base64 of the SHA hash of the first signing certificate
        String signatureHash = null;
        try {
            Signature[] signatures = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // The digest is Base64-encoded without line breaks and every "+" is replaced by
                // "*". If no hash is computed, signatureHash stays null and the text "null" goes
                // into the URL.
                signatureHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP).replace("+", "*");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        url = url + "&AFHJNTGDGD563200K=" + signatureHash;
        url = url + "&DTNHGNH7843DFGHBSA=" + launchCode;
        url = url + "&DBMNBXRY4500991G=TRSOFTAG82382I";


        BasicNetwork network = new BasicNetwork(new HurlStack());

        // The queue caches on disk in a "volley" folder under the app cache directory and must be
        // started before requests are added.
        RequestQueue mRequestQueue = new RequestQueue(new DiskBasedCache(new File(this.getCacheDir(), "volley")), network);
        mRequestQueue.start();
        // The success callback gets the "ad_pref" editor, retry dialog and button, the AdCallback,
        // the app-open status and ID, and the version code; the failure callback gets the retry
        // dialog, button and AdCallback.
        Request strReq = new JsonSettingsRequest(Request.Method.POST, url, null, new AppOpenCallback(this, editor, dRetry, txtRetry, this, newAdCallback, statusAd, appOpenIdd, versionCode),
                new AppOpenFailureCallback(this, dRetry, txtRetry, this, newAdCallback));
        // Caching is turned off, so each launch sends a new request instead of reusing an earlier
        // response.
        strReq.setShouldCache(false);
        mRequestQueue.add(strReq);
        animatedText = findViewById(R.id.text);
        //Bliking Starts Sequence
        Animation mBlink = AnimationUtils.loadAnimation(this, R.anim.blink);
        animatedText.startAnimation(mBlink);
        //Our Font file Included In assets
        Typeface tf = Typeface.createFromAsset(getAssets(), "splshfont.OTF");
        // Typeface.createFromAsset throws a RuntimeException if the font file is not in assets.
        animatedText.setTypeface(tf);
    }

}
