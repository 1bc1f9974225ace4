/*
 * Runs the app's start menu. On open it shows an interstitial and a large native ad, wires the
 * Start, Share, Rate and Privacy buttons, and fills two promo tiles from JSON stored in
 * preferences. Start opens the main player screen along one of three ad paths, all driven by
 * static fields on AdManager. adCount, captured in onCreate, later decides whether Back leads to
 * BackActivity or needs a double press to exit. Share writes a bundled banner image to shared
 * storage and offers it together with a store link.
 */
package com.cymelix.newvideoplayer.SplashExit.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.cymelix.newvideoplayer.Activity.HDMXPlayerMainActivity;
import com.cymelix.newvideoplayer.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import ads.AdDelayedLaunch;
import ads.AdManager;

import appshare.AppShareUtils;
import listeners.AdStateCallback;
import model.AdClickEvent;
import util.AdClickLauncher;
import utils.DeviceUtils;
import utils.ScanCompletedListener;

public class MainsplshActivity extends AppCompatActivity {
    public Activity activity;
    /**
     * Size of the ad manager's app list, read once in onCreate; a nonzero value sends Back to
     * BackActivity even when offline.
     */
    public int adCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainsplsh2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        // Shown on every creation of this screen, including recreation; the callback is empty.
        AdManager.getInstance(this).showInterstitial(this, new AdManager.AdCallback() {
            @Override
            public void onAdComplete() {

            }
        });
        AdManager.getInstance(this).loadNativeAd((ViewGroup) findViewById(R.id.native_container),
                "", AdManager.nativeStyle);

        adCount = AdManager.getInstance(this).getAppList().size();

        findViewById(R.id.start).setOnClickListener(v -> {
            // Start does nothing unless DeviceUtils reports storage access.
            if (DeviceUtils.isStorageGranted(activity)) {
                Intent intent = new Intent(getApplicationContext(), HDMXPlayerMainActivity.class);
                AdManager adManager = AdManager.getInstance(this);
                AdStateCallback callback = new AdStateCallback(this);
                Objects.requireNonNull(adManager);
                // The callback is installed in AdManager's static field before any of the launch
                // paths below run.
                AdManager.adCallback = callback;
                // There are three outcomes. If dialogBeforeAdShow is 1, a loading dialog shows and
                // AdDelayedLaunch runs 3000 ms later. If the ad is already loaded, the screen
                // opens and the ad shows. Otherwise the code falls through to a plain launch. Any
                // admobAdShowStatus other than 1, or a null googleAdOne, also falls through.
                if (AdManager.admobAdShowStatus == 1) {
                    InterstitialAd interstitialAd = adManager.googleAdOne;
                    if (interstitialAd != null) {
                        // Show a loading dialog first and open the screen after a delay
                        if (AdManager.dialogBeforeAdShow == 1) {
                            AdManager.adShown = true;
                            // The dialog is built on AdManager.currentActivity, cannot be
                            // dismissed by Back or an outside touch, and has a transparent
                            // background from ColorDrawable(0); AdDelayedLaunch receives it with
                            // the intent and request code 0.
                            Dialog dialog = new Dialog(AdManager.currentActivity);
                            dialog.getWindow().setContentView(R.layout.loading_dialog);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            new Handler().postDelayed(new AdDelayedLaunch(adManager, intent, 0, dialog), 3000L);
                            return;
                        }
                        if (interstitialAd.isLoaded()) {
                            // The screen is started before the ad is shown, both through
                            // currentActivity with request code 0, and adShown records that an ad
                            // went up.
                            AdManager.currentActivity.startActivityForResult(intent, 0);
                            adManager.googleAdOne.show();
                            AdManager.adShown = true;
                            return;
                        }
                        // Not loaded yet: request a new ad and open the screen without it
                        adManager.googleAdOne.loadAd(new AdRequest.Builder().build());
                    }
                }
                // Reached only when no ad path returned early; FbIntShow is set to true only on
                // this path.
                AdManager.adShown = false;
                intent.putExtra("FbIntShow", true);
                AdManager.currentActivity.startActivityForResult(intent, 0);
            }
        });
        findViewById(R.id.share).setOnClickListener(v -> {
            if (DeviceUtils.isStorageGranted(activity)) {
                shareApp();
            }
        });
        // Rating runs without the storage or network checks that Share and Privacy make.
        findViewById(R.id.rate).setOnClickListener(v -> AppShareUtils.rateApp(activity, "com.cymelix.newvideoplayer"));
        findViewById(R.id.privacy).setOnClickListener(v -> {
            // Privacy opens WebActivity only when online; otherwise it shows a short toast.
            if (DeviceUtils.isOnline(activity)) {
                activity.startActivity(new Intent(activity, WebActivity.class));
            } else {
                Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

        // Promo items stored by the ad manager as JSON in the "ad_pref" preferences
        Objects.requireNonNull(AdManager.getInstance(activity));
        List<AdClickEvent> adClickEvents = new ArrayList<>();
        // Mode 0 is MODE_PRIVATE; the preferences are read through AdManager.currentActivity, not
        // this activity.
        SharedPreferences sharedPreferences = AdManager.currentActivity.getSharedPreferences("ad_pref", 0);
        try {
            // Any parse failure, or any entry lacking image, openLink or type, throws into the
            // catch, which then discards even the entries already read.
            JSONObject object = new JSONObject(sharedPreferences.getString("EXTRA_DATA", ""));
            if (object.has("main_splashdata")) {
                JSONArray jsonArray = object.getJSONArray("main_splashdata");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    AdClickEvent event = new AdClickEvent();
                    event.image = jsonObject.getString("image");
                    event.openLink = jsonObject.getString("openLink");
                    event.type = jsonObject.getString("type");
                    adClickEvents.add(event);
                }
            } else {
                // A valid object without main_splashdata also yields null, which hides both tiles
                // below.
                adClickEvents = null;
            }
        } catch (Exception e) {
            Log.e("TAG", "getQuizData: ", e);
            adClickEvents = null;
        }

        // Each tile shows one item, so a null list or one of fewer than two items hides both.
        if (adClickEvents != null && adClickEvents.size() > 1) {
            // Only items 0 and 1 are used; with three items, the third is ignored.
            Glide
                    .with(activity)
                    .load(adClickEvents.get(0).image)
                    .listener(new RequestListener<Drawable>() {
                        // Only the first tile logs load failures; returning false from both
                        // listener methods lets Glide set the image or the error drawable as
                        // usual.
                        @Override
                        public boolean onLoadFailed(GlideException exception,
                                                    Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            Log.e("TAG", "onLoadFailed: ", exception);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource,
                                                       Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into((GifImageView) findViewById(R.id.gameQureka));
            Glide
                    .with(activity)
                    .load(adClickEvents.get(1).image)
                    .into((GifImageView) findViewById(R.id.gameGameZop));
            // adClickEvents is reassigned above, so the lambdas need this effectively final copy.
            final List<AdClickEvent> events = adClickEvents;
            findViewById(R.id.gameQureka).setOnClickListener(v -> AdClickLauncher.launch(activity, events.get(0)));
            findViewById(R.id.gameGameZop).setOnClickListener(v -> AdClickLauncher.launch(activity, events.get(1)));
        } else {
            findViewById(R.id.gameQureka).setVisibility(View.GONE);
            findViewById(R.id.gameGameZop).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // When there are promoted apps or a network connection, Back goes to BackActivity through
        // showAdThenStart with request code 0, and this screen is not finished here.
        if (adCount != 0 || DeviceUtils.isOnline(this)) {
            Intent intent = new Intent(this, BackActivity.class);
            AdManager.getInstance(this).showAdThenStart(intent, 0, new AdManager.AdCallback() {
                @Override
                public void onAdComplete() {

                }
            });
        } else {
            // Offline with no promoted apps, exiting needs two presses within 2000 ms: the first
            // sets exitPending and posts a reset, the second calls finishAffinity, which closes
            // this activity and those below it in the task.
            if (exitPending) {
                finishAffinity();
            } else {
                exitPending = true;
                Toast.makeText(MainsplshActivity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Set by the first offline Back press and cleared 2000 ms later by the posted Runnable.
     */
    public boolean exitPending = false;

    private void shareApp() {
        Log.e("Share", "shareApp: ");
        Activity activity = this.activity;
        // Decodes the bundled banner drawable into a bitmap for sharing.
        Bitmap toAndroidBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.banner);

        // The copy goes to Documents/RRRR/banner.jpg in shared storage, replacing any earlier one;
        // mkdirs creates the folder on first use.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "RRRR/" + "banner.jpg");
        dir.getParentFile().mkdirs();


        try {
            // The stream is closed however the write ends.
            try (FileOutputStream fout = new FileOutputStream(dir)) {
                // The bytes are written as PNG, and for PNG the quality argument has no effect.
                toAndroidBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
            }


            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.cymelix.newvideoplayer&hl=en");

            // From API 23 the file is shared as a content URI from FileProvider, under the
            // authority package name plus .provider, which the manifest must declare; older
            // versions pass a file URI.
            share.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= 23 ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", dir) : Uri.fromFile(dir));
            activity.startActivity(Intent.createChooser(share, "Share Image using"));
            // The scan registers the new file with the media store after the chooser opens; any
            // exception from writing or sharing is only logged, so no chooser appears if the write
            // fails.
            MediaScannerConnection.scanFile(activity, new String[]{dir.getAbsolutePath()}, null, new ScanCompletedListener());
        } catch (Exception e) {
            Log.e("Share", "shareApp: ", e);
        }
    }
}
