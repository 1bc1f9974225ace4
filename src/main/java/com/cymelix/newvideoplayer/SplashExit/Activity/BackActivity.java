/*
 * Shows a full-screen exit page with a grid of promoted apps and a small native ad, and opens a
 * rating dialog when Back is pressed. onCreate may show an interstitial when the launching intent
 * asks for one. It then fills the grid from the ad manager's app list. onBackPressed builds a new
 * dialog on every press with five icons: the first two only redraw, the third also thanks the
 * user, and the last two also open the app's store page. No returns to StartActivity and Yes goes
 * on to ThankYouActivity.
 */
package com.cymelix.newvideoplayer.SplashExit.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cymelix.newvideoplayer.R;

import listeners.AppItemClickListener;
import listeners.AppListUpdater;

import adapters.AppListAdapter;

import images.ImageLoader;

import java.util.List;

import ads.AdManager;
import ads.AppInfo;

public class BackActivity extends Activity {
    /**
     * Set to this same instance in onCreate, for calls that need an Activity.
     */
    public Activity activity;
    public GridView appList;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        // The interstitial runs only when the launching intent carries FbIntShow set to true; its
        // callback is empty, so nothing later in onCreate depends on it.
        if (getIntent() != null && getIntent().hasExtra("FbIntShow")) {
            if (getIntent().getBooleanExtra("FbIntShow", false)) {
                AdManager.getInstance(this).showInterstitial(this, new AdManager.AdCallback() {
                    @Override
                    public void onAdComplete() {

                    }
                });
            }
        }
        // The small native ad goes into small_native_container, with an empty second argument and
        // the shared small style.
        AdManager.getInstance(this).loadSmallNativeAd((ViewGroup) findViewById(R.id.small_native_container),
                "", AdManager.smallNativeStyle);

        appList = findViewById(R.id.gvAppList);
        // One list instance feeds both the adapter and the click listener, so a tapped grid
        // position indexes the same app that was drawn there.
        List<AppInfo> mAppList = AdManager.getInstance(activity).getAppList();
        AppListAdapter appListAdapter = new AppListAdapter(activity, mAppList);
        // onCreate already runs on the UI thread, so runOnUiThread executes the updater at once
        // rather than queueing it.
        runOnUiThread(new AppListUpdater(this, appListAdapter));
        appList.setOnItemClickListener(new AppItemClickListener(this, mAppList));
    }

    @Override
    public void onBackPressed() {
        // A fresh dialog is built on each Back press, and super is never called, so Back alone
        // never closes this page; only the dialog buttons leave it.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.backdlg);
        // Sets the dialog's enter and exit animation style through its window attributes before it
        // is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button) dialog.findViewById(R.id.btn_no);

        final ImageView smile1 = dialog.findViewById(R.id.smile_1);
        final ImageView smile2 = dialog.findViewById(R.id.smile_2);
        final ImageView smile3 = dialog.findViewById(R.id.smile_3);
        final ImageView smile4 = dialog.findViewById(R.id.smile_4);
        final ImageView smile5 = dialog.findViewById(R.id.smile_5);

        // Each icon click redraws the whole row: clicking icon k gives icons 1 to k the drawables
        // a1 to ak in order and resets the rest to aaaa; for example, tapping smile3 shows a1, a2,
        // a3, aaaa, aaaa.
        smile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageLoader.load(BackActivity.this, R.drawable.a1, smile1);
                ImageLoader.load(BackActivity.this, R.drawable.aaaa, smile2);
                ImageLoader.load(BackActivity.this, R.drawable.aaaa, smile3);
                ImageLoader.load(BackActivity.this, R.drawable.aaaa, smile4);
                ImageLoader.load(BackActivity.this, R.drawable.aaaa, smile5);
            }
        });
        smile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageLoader.load(BackActivity.this, R.drawable.a2, smile2);
                ImageLoader.load(BackActivity.this, R.drawable.a1, smile1);
                ImageLoader.load(BackActivity.this, R.drawable.aaaa, smile3);
                ImageLoader.load(BackActivity.this, R.drawable.aaaa, smile4);
                ImageLoader.load(BackActivity.this, R.drawable.aaaa, smile5);
            }
        });
        smile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageLoader.load(BackActivity.this, R.drawable.a3, smile3);
                ImageLoader.load(BackActivity.this, R.drawable.a1, smile1);
                ImageLoader.load(BackActivity.this, R.drawable.a2, smile2);
                ImageLoader.load(BackActivity.this, R.drawable.aaaa, smile4);
                ImageLoader.load(BackActivity.this, R.drawable.aaaa, smile5);
                // Only the third choice shows a thank-you toast, and it opens nothing.
                Toast.makeText(BackActivity.this, "Thank You For given Review..", Toast.LENGTH_LONG).show();
            }
        });
        smile4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageLoader.load(BackActivity.this, R.drawable.a4, smile4);
                ImageLoader.load(BackActivity.this, R.drawable.a1, smile1);
                ImageLoader.load(BackActivity.this, R.drawable.a2, smile2);
                ImageLoader.load(BackActivity.this, R.drawable.a3, smile3);
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.aaaa));
                // Choices four and five open this app's own listing through a market: URI built
                // from the runtime package name.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();

                }
            }
        });
        smile5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageLoader.load(BackActivity.this, R.drawable.a5, smile5);
                ImageLoader.load(BackActivity.this, R.drawable.a1, smile1);
                ImageLoader.load(BackActivity.this, R.drawable.a2, smile2);
                ImageLoader.load(BackActivity.this, R.drawable.a4, smile4);
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.a3));
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();

                }
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog, then opens StartActivity and finishes this page, so Back from
                // there does not return here.
                dialog.cancel();

                Intent ii1 = new Intent(BackActivity.this, StartActivity.class);
                startActivity(ii1);
                finish();

            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Unlike No, Yes does not call finish, so this page stays on the back stack
                // beneath ThankYouActivity.
                dialog.cancel();
                Intent ii1 = new Intent(BackActivity.this, ThankYouActivity.class);
                startActivity(ii1);
            }
        });
        dialog.show();
    }

}
