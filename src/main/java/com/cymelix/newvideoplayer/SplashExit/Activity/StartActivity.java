/*
 * Shows the home screen reached after the splash. onCreate preloads up to three AdMob
 * interstitials and one Audience Network interstitial into the AdManager singleton, shows a small
 * native ad and fills a grid of more apps. Buttons open the developer's store page, start an app
 * rating, and, on a long press when storage access is granted, open MainsplshActivity. Back either
 * runs a double-press exit or moves to BackActivity, depending on the app count and connectivity.
 */
package com.cymelix.newvideoplayer.SplashExit.Activity;

import appshare.AppShareUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cymelix.newvideoplayer.R;
import com.facebook.ads.InterstitialAd;

import adapter.MoreAppsAdapter;

import listeners.MoreAppsAdapterRunnable;
import listeners.MoreAppsItemClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import java.util.List;

import ads.AdManager;
import ads.AppInfo;
import ads.InterstitialListener;
import ads.NativeAdListenerOne;
import ads.NativeAdListenerTwo;
import ads.NativeAdListenerThree;

import utils.DeviceUtils;

public class StartActivity extends AppCompatActivity {
    /**
     * Set by the first Back press while exiting is allowed, and cleared two seconds later.
     */
    public boolean exitPressed = false;

    /**
     * Number of entries from AdManager's app list; onBackPressed allows the double-press exit only
     * when this is 0.
     */
    public int App_count = 0;

    public Activity activity;

    public Vibrator vibrator;
    public GridView moreAppsGrid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main1);


        activity = this;

        AdManager adManager = AdManager.getInstance(this);

        String googleInterstitialIdOne = AdManager.admobInterstitial1;
        String googleInterstitialIdTwo = AdManager.admobInterstitial2;
        String googleInterstitialIdThree = AdManager.admobInterstitial3;
        String interstitialAdId = AdManager.fanInterstitial1;

        // An adShowStatus of 0 skips every preload. Each AdMob slot also needs admobAdShowStatus
        // of 1 and a non-empty ID, and the Audience Network slot needs fanAdShowStatus of 1 and a
        // non-empty ID.
        if (AdManager.adShowStatus != 0) {
            if (AdManager.admobAdShowStatus == 1 && !googleInterstitialIdOne.isEmpty()) {
                // Each loaded ad is kept in an AdManager field so later screens can show it; its
                // listener also gets the AdManager.
                adManager.googleAdOne = new com.google.android.gms.ads.InterstitialAd(this);
                adManager.googleAdOne.setAdUnitId(googleInterstitialIdOne);
                adManager.googleAdOne.loadAd(new AdRequest.Builder().build());
                adManager.googleAdOne.setAdListener(new NativeAdListenerOne(adManager));
            }
            if (AdManager.admobAdShowStatus == 1 && !googleInterstitialIdTwo.isEmpty()) {
                adManager.googleAdTwo = new com.google.android.gms.ads.InterstitialAd(this);
                adManager.googleAdTwo.setAdUnitId(googleInterstitialIdTwo);
                adManager.googleAdTwo.loadAd(new AdRequest.Builder().build());
                adManager.googleAdTwo.setAdListener(new NativeAdListenerTwo(adManager));
            }
            if (AdManager.admobAdShowStatus == 1 && !googleInterstitialIdThree.isEmpty()) {
                adManager.googleAdThree = new com.google.android.gms.ads.InterstitialAd(this);
                adManager.googleAdThree.setAdUnitId(googleInterstitialIdThree);
                adManager.googleAdThree.loadAd(new AdRequest.Builder().build());
                adManager.googleAdThree.setAdListener(new NativeAdListenerThree(adManager));
            }
            if (AdManager.fanAdShowStatus == 1 && !interstitialAdId.isEmpty()) {
                InterstitialAd facebookInterstitial = new InterstitialAd(this, interstitialAdId);
                adManager.facebookInterstitial = facebookInterstitial;
                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new InterstitialListener(adManager)).build());
            }
        }


        AdManager.getInstance(this).showSmallNative((ViewGroup) this.findViewById(R.id.small_native_container), AdManager.fanNativeBanner1, "");

        moreAppsGrid = findViewById(R.id.grid_More_Apps);
        // The count comes from getAppList, while the grid is filled from getMoreAppsList.
        App_count = AdManager.getInstance(activity).getAppList().size();
        List<AppInfo> moreAppsList = AdManager.getInstance(activity).getMoreAppsList();
        MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(activity, moreAppsList);

        // onCreate already runs on the UI thread, so runOnUiThread runs the adapter-setting
        // runnable immediately.
        runOnUiThread(new MoreAppsAdapterRunnable(this,moreAppsAdapter));

        moreAppsGrid.setOnItemClickListener(new MoreAppsItemClickListener(this, moreAppsList));

        findViewById(R.id.moread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Activity activity = StartActivity.this.activity;
                // When offline only a toast appears; otherwise the developer page is opened with
                // an ACTION_VIEW intent, and any exception, such as no app to handle it, shows a
                // toast instead.
                if (!DeviceUtils.isOnline(activity)) {
                    Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();

                } else {


                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);

                    } catch (Exception e) {
                        Toast.makeText(activity, "You don\'t have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });


        findViewById(R.id.ratead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name is fixed here rather than read from getPackageName().
                String packageName="com.cymelix.newvideoplayer";
                AppShareUtils.rateApp(StartActivity.this.activity,packageName);
            }
        });



        ((ImageView) findViewById(R.id.unlock)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Activity activity = StartActivity.this.activity;
                // A short tap only shows this hint; the real action is on the long press.
                Toast.makeText(activity, "Press Long Click To Go Next", Toast.LENGTH_SHORT).show();
            }
        });
        ((ImageView) findViewById(R.id.unlock)).setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public boolean onLongClick(View v) {
                // Vibrates for 500 ms and opens MainsplshActivity only when storage access is
                // granted; this activity stays on the back stack.
                if (DeviceUtils.isStorageGranted(activity)) {

                    vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(500);

                    Intent intent = new Intent(getApplicationContext(), MainsplshActivity.class);
                    startActivity(intent);
                    // Consumed, so the click's hint does not show as well.
                    return true;



                }
                // The long press is not consumed, so the short-click hint also appears when the
                // finger is lifted.
                return false;
            }
        });




    }

    @Override
    public void onBackPressed() {
        // Example: with no apps and no connection, a press at 0 s shows the toast, and a second
        // press before 2 s calls finishAffinity, closing every activity in the task. A second
        // press after 2 s only shows the toast again. With apps listed or a connection, every
        // press opens BackActivity and finishes this screen.
        if (App_count == 0) {
            if (!DeviceUtils.isOnline(activity)) {
                if (!exitPressed) {
                    exitPressed = true;
                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StartActivity.this.exitPressed = false;
                        }
                    }, 2000);
                } else {
                    finishAffinity();
                }
                return;
            }
        }
        Intent in = new Intent(this, BackActivity.class);
        startActivity(in);
        finish();
    }

}
