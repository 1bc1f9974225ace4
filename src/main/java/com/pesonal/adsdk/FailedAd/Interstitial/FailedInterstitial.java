/*
 * Shows a full-screen fallback ad in an activity, choosing one of several layouts from the static
 * AdManager.failedAdIndex and then moving that index on for the next launch. The network-style
 * layouts read a nested JSON object from the EXTRA_DATA string in the ad_pref shared preferences
 * into a NativeAdData. The personal-ad layouts use AdManager's list of AppInfo entries instead.
 * Each layout loads a randomly chosen image URL with Glide, starts a countdown that keeps the
 * close icon hidden, and wires click listeners that launch the ad or close it. The closing paths
 * shown here clear AdManager.adShowing, call finish and play a fade transition, and onBackPressed
 * refuses to close while the timer text is visible.
 */
package com.pesonal.adsdk.FailedAd.Interstitial;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.AppOpenManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.RequestListener;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.json.JSONObject;

import com.bumptech.glide.load.DataSource;

import util.AdClickLauncher;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import ads.AdManager;
import ads.AppInfo;

import model.AdClickEvent;

import app.interstitial.BackButtonClickListener;
import app.interstitial.BackButtonHandler;
import app.interstitial.BackPressClickListener;
import app.interstitial.BannerLoadListener;
import app.interstitial.CenterImageLoadListener;
import app.interstitial.CenterViewsFadeInRunnable;
import app.interstitial.CloseCountdownTimer;
import app.interstitial.CloseCountdownTimerAlt;
import app.interstitial.ExitButtonClickListener;
import app.interstitial.FullImageLoadListener;
import app.interstitial.FullImageLoadListenerAlt;
import app.interstitial.FullScreenLogoLoadListener;
import app.interstitial.ImageCloseClickListener;
import app.interstitial.InnerCloseButtonClickListener;
import app.interstitial.InnerCloseClickListener;
import app.interstitial.NativeAdData;
import app.interstitial.PersonalImageLoadListener;
import app.interstitial.PlayStoreBackupClickListener;
import app.interstitial.PlayStoreClickListener;
import app.interstitial.PlayStoreFallbackClickListener;
import app.interstitial.PlaybackFlagCountdownTimer;
import app.interstitial.QurekaInstallClickListener;
import app.interstitial.StaggeredInfoRevealRunnable;
import app.interstitial.ZoomOutAnimationListener;

/**
 * One instance shows one of the layout containers inside the failed_interstitial content view,
 * chosen in onCreate. The nested listener classes are static and reach the activity through their
 * interstitial field.
 */
public class FailedInterstitial extends AppCompatActivity {


    /**
     * Assigned to this in onCreate before the layout switch runs. loadFailedAd, the click handlers
     * and onBackPressed read it for Glide, for ad launching and for transitions, so using them
     * before that assignment would dereference null.
     */
    public Activity activity;
    /**
     * Starts false and is public, so listeners and timers that are built with this activity can
     * set it. While it is true, onBackPressed returns without closing, even after the countdown
     * has ended.
     */
    public boolean backBlocked = false;


    /**
     * Image callback for the banner layout's logo.
     */
    public static class AdImageLoadListener implements RequestListener<Drawable> {
        /**
         * The fields are kept so that the click listener created in onResourceReady, and the
         * subclass, get the same activity, ad data and running timer as the layout that owns the
         * image.
         */
        public final FailedInterstitial interstitial;
        public final NativeAdData adData;
        public final CountDownTimer timer;

        public AdImageLoadListener(FailedInterstitial interstitial, NativeAdData adData, CountDownTimer timer) {
            this.interstitial = interstitial;
            this.adData = adData;
            this.timer = timer;
        }

        /**
         * Once the logo drawable is ready, the logo is made clickable by passing this listener,
         * with its fields, to InnerCloseClickListener. Returning false lets Glide still put the
         * drawable into the ImageView itself.
         */
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            interstitial.findViewById(R.id.ivLogo).setOnClickListener(new InnerCloseClickListener(this));
            return false;
        }

        /**
         * When the logo fails to load, the logo view is removed from the layout entirely instead
         * of leaving an empty slot. Returning false leaves Glide's own failure handling for the
         * target in place.
         */
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            interstitial.findViewById(R.id.ivLogo).setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Image callback for the banner layout's banner, with the logo's fields.
     */
    public static class AdImageLoadListenerAlt extends AdImageLoadListener {
        public AdImageLoadListenerAlt(FailedInterstitial interstitial, NativeAdData adData, CountDownTimer timer) {
            super(interstitial, adData, timer);
        }

        /**
         * Overrides the parent so that a loaded banner gets the click listener instead of the
         * logo. InnerCloseButtonClickListener receives the same ad data and timer that the logo
         * listener carries.
         */
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            interstitial.findViewById(R.id.adBannerQureka).setOnClickListener(new InnerCloseButtonClickListener(this));
            return false;
        }

        /**
         * Unlike the parent, a banner that fails to load stays in the layout and nothing is
         * hidden.
         */
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }
    }

    /**
     * Builds the banner-style layout from its nested object under failedInterstitial. onCreate
     * calls it for index 1 and from the personal-ad cases. Each failure before the container is
     * shown (bad JSON, a missing key, an unusable URL list) calls onBackPressed and returns
     * without building anything.
     */
    public final void loadFailedAd() {
        // getInstance is called before AdManager.context is read, and requireNonNull turns a null
        // instance into a NullPointerException at this point rather than later.
        Objects.requireNonNull(AdManager.getInstance(activity));
        SharedPreferences sharedPreferences = AdManager.context.getSharedPreferences("ad_pref", MODE_PRIVATE);
        NativeAdData parsedData;
        try {
            // A parse error or a missing field makes the constructor or getString throw, and the
            // catch below turns that into a null ad. Only a missing failedInterstitial key takes
            // the else branch.
            JSONObject extraData = new JSONObject(sharedPreferences.getString("EXTRA_DATA", ""));
            if (extraData.has("failedInterstitial")) {
                JSONObject adJson = extraData.getJSONObject("failedInterstitial").getJSONObject("qurekaWithBanner");
                parsedData = new NativeAdData();
                parsedData.title = adJson.getString("title");
                parsedData.subtitle = adJson.getString("subtitle");
                parsedData.banners = adJson.getString("banners");
                parsedData.openLink = adJson.getString("openLink");
                parsedData.type = adJson.getString("type");
                parsedData.logo = adJson.getString("logo");
                parsedData.description = adJson.getString("description");
                parsedData.callToAction = adJson.getString("callToAction");
            } else {
                parsedData = null;
            }
        } catch (Exception e) {
            Log.e("TAG", "getQuizData: " + e.getMessage());
            parsedData = null;
        }
        // Copied into a final local so that the anonymous click listeners below can capture it.
        final NativeAdData nativeAdData = parsedData;

        if (nativeAdData == null) {
            onBackPressed();
            return;
        }
        // The close icon is hidden and the timer text is shown first. While tvTimer is visible,
        // onBackPressed ignores both the back key and the close icon, so the ad cannot be closed
        // during the countdown.
        findViewById(R.id.ivClose).setVisibility(View.GONE);
        findViewById(R.id.tvTimer).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvTimer)).setText("3");
        // Three-second countdown that ticks once per second. onTick rounds the remaining time up
        // to whole seconds: 1990 ms left gives (1990 + 1000) / 1000 = 2, so the text reads 3, 2, 1
        // instead of 2, 1, 0. onFinish swaps the timer text back for the close icon, which makes
        // onBackPressed work again.
        final CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long leftDuration) {
                ((TextView) findViewById(R.id.tvTimer)).setText("" + (leftDuration + 1000) / 1000);
            }

            @Override
            public void onFinish() {
                findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                findViewById(R.id.tvTimer).setVisibility(View.GONE);
            }
        }.start();

        String logoUrl = nativeAdData.logo;

        // The logo field may hold several comma-separated URLs, and one is picked at random below.
        // split drops trailing empty strings, so the zero-length check catches values made only of
        // commas, such as a lone comma.
        String[] logoArray = logoUrl.split(",");
        if (logoArray.length == 0) {
            onBackPressed();
            return;
        }
        // Banners follow the same comma-separated rule as logos and get the same zero-length
        // check.
        String[] arrayImage = nativeAdData.banners.split(",");
        if (arrayImage.length == 0) {
            onBackPressed();
            return;
        }


        // The container is made visible only after both URL lists pass their checks, so a rejected
        // ad never shows a half-filled layout.
        findViewById(R.id.llGameQurekaWithBanner).setVisibility(View.VISIBLE);

        // nextInt(length) returns 0 to length - 1, so with three logo URLs index 0, 1 or 2 is
        // loaded. The listener is given the running countdown so that the logo click it installs
        // can use the same timer.
        RequestBuilder<Drawable> target = Glide.with(activity).load( logoArray[new Random().nextInt(logoArray.length)]);
        target.addListener(new AdImageLoadListener(this, nativeAdData, countDownTimer));
        target.into((ImageView) findViewById(R.id.ivLogo));
        ((TextView) findViewById(R.id.adTitleadQurekaTitle)).setText(nativeAdData.title);
        ((TextView) findViewById(R.id.adSubTitleQureka)).setText(nativeAdData.subtitle);
        ((TextView) findViewById(R.id.adInstallBtn0Qureka)).setText(nativeAdData.callToAction);

        // Both call-to-action buttons build the same AdClickEvent from type and openLink, launch
        // it, then close the ad. Unlike onBackPressed, this path does not call AdManager's
        // onAdDismissed.
        findViewById(R.id.adInstallBtn0Qureka).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdClickEvent adClickEvent = new AdClickEvent();
                adClickEvent.type = nativeAdData.type;
                adClickEvent.openLink = nativeAdData.openLink;
                AdClickLauncher.launch(activity, adClickEvent);
                if (countDownTimer != null) {
                    // The running timer is stopped, then calling onFinish directly shows the
                    // close button and hides the timer text.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
                // adShowing is reset here because this path bypasses onBackPressed, which would
                // otherwise clear it.
                AdManager.adShowing = false;
                finish();
                // Applied right after finish, with the same fade pair that onBackPressed uses.
                activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
            }
        });


        // The banner gets its own random index, independent of the logo's. AdImageLoadListenerAlt
        // attaches the banner click only after the image has loaded.
        RequestBuilder<Drawable> target1 = Glide.with(activity).load( arrayImage[new Random().nextInt(arrayImage.length)]);
        target1.addListener(new AdImageLoadListenerAlt(this, nativeAdData, countDownTimer));
        target1.into((ImageView) findViewById(R.id.adBannerQureka));

        ((TextView) findViewById(R.id.adDescQureka)).setText(nativeAdData.description);
        ((TextView) findViewById(R.id.adInstallBtnQureka)).setText(nativeAdData.callToAction);
        findViewById(R.id.adInstallBtnQureka).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdClickEvent adClickEvent = new AdClickEvent();
                adClickEvent.type = nativeAdData.type;
                adClickEvent.openLink = nativeAdData.openLink;
                AdClickLauncher.launch(activity, adClickEvent);
                // Stops and finishes the countdown in the same way as the first button, so both
                // buttons leave the timer in its ended state before closing.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
                AdManager.adShowing = false;
                finish();
                activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
            }
        });
        // When loadFailedAd runs from onCreate, this handler is replaced by the one set at the end
        // of onCreate, which also calls onBackPressed.
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
    }



    /**
     * Sets up the window and content, builds one layout chosen by AdManager.failedAdIndex, moves
     * the index on, and finally installs a close handler shared by all layouts.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Hides the status bar so that the ad covers the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before any findViewById below. Every layout variant lives in this one content
        // view and is revealed by changing its visibility.
        setContentView(R.layout.failed_interstitial);
        // Must be assigned here, before the switch, because loadFailedAd and the Glide requests
        // read activity.
        activity = this;
        AppOpenManager.setCurrentActivity(this);

        // Marks an ad as on screen. The closing paths shown in this class reset it to false.
        AdManager.adShowing = true;
        // Index 1 builds the banner layout through loadFailedAd, 2 and 5 show personal ads, 3 and
        // 4 read other nested objects, and 6 or any other value falls through to default.
        switch (AdManager.failedAdIndex) {
            case 1: {
                loadFailedAd();
                break;
            }
            case 2: {
                // An empty personal-ad list closes the activity at once through onBackPressed.
                ArrayList<AppInfo> personalAds = AdManager.getInstance(this).getPersonalAds();
                if (personalAds.size() == 0) {
                    onBackPressed();
                    break;
                }
                if (personalAds.isEmpty()) {
                    loadFailedAd();
                    break;
                } else {
                    // Personal-ad card with a 3-second PlaybackFlagCountdownTimer and one randomly
                    // chosen AppInfo. nextInt is passed to every listener, so the icon, the text
                    // and the install click all refer to the same app.
                    findViewById(R.id.llPersonalAd).setVisibility(View.VISIBLE);
                    final CountDownTimer countDownTimer = new PlaybackFlagCountdownTimer(this, 3000, 1000).start();
                    final int nextInt = new Random().nextInt(personalAds.size());


                    // Any exception while filling the card, such as a failed view cast, closes the
                    // ad through onBackPressed.
                    try {
                        RequestBuilder<Drawable> target = Glide.with(activity).load( personalAds.get(nextInt).iconUrl);
                        target.addListener(new PersonalImageLoadListener(this, countDownTimer, personalAds, nextInt));
                        // After the icon request, the description, a random rating and a fixed
                        // install label are set. nextInt(3) + 3 gives 3, 4 or 5 stars.
                        target.into((ImageView) findViewById(R.id.Personalad_app_icon));
                        ((TextView) findViewById(R.id.adPersonalDescription)).setText(personalAds.get(nextInt).description);
                        ((RatingBar) findViewById(R.id.ad_starsPersonal)).setRating((float) (new Random().nextInt(3) + 3));
                        ((TextView) findViewById(R.id.adPersonalInstallBtn)).setText("Install Now");
                        // The install button receives the timer, the list and the index, so it
                        // acts on the same app that is displayed.
                        findViewById(R.id.adPersonalInstallBtn).setOnClickListener(new PlayStoreBackupClickListener(this, countDownTimer, personalAds, nextInt));
                        findViewById(R.id.adPersonalCloseBtn).setOnClickListener(new BackPressClickListener(this));
                        // The Handler is created on the main thread inside onCreate, so
                        // StaggeredInfoRevealRunnable runs there 800 ms later.
                        new Handler().postDelayed(new StaggeredInfoRevealRunnable(this), 800);
                        break;
                    } catch (Exception e) {
                        onBackPressed();
                        break;
                    }
                }
            }
            // Full-screen layout filled from another nested object. It has no subtitle or
            // description, so only title, banners, openLink, type, logo and callToAction are read.
            case 3: {
                Objects.requireNonNull(AdManager.getInstance(activity));
                SharedPreferences sharedPreferences = AdManager.context.getSharedPreferences("ad_pref", MODE_PRIVATE);
                NativeAdData nativeAdData;
                try {
                    JSONObject extraData = new JSONObject(sharedPreferences.getString("EXTRA_DATA", ""));
                    if (extraData.has("failedInterstitial")) {
                        JSONObject adJson = extraData.getJSONObject("failedInterstitial")
                                .getJSONObject("predchampFullInterstitial");
                        nativeAdData = new NativeAdData();
                        nativeAdData.title = adJson.getString("title");
                        nativeAdData.banners = adJson.getString("banners");
                        nativeAdData.openLink = adJson.getString("openLink");
                        nativeAdData.type = adJson.getString("type");
                        nativeAdData.logo = adJson.getString("logo");
                        nativeAdData.callToAction = adJson.getString("callToAction");
                    } else {
                        nativeAdData = null;
                    }
                } catch (Exception e) {
                    Log.e("TAG", "getQuizData: ", e);
                    nativeAdData = null;
                }

                if (nativeAdData == null) {
                    onBackPressed();
                    break;
                }

                findViewById(R.id.ivClose).setVisibility(View.GONE);
                findViewById(R.id.tvTimer).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tvTimer)).setText("3");

                // The same CloseCountdownTimer instance is passed to both image listeners and to
                // the play button.
                CountDownTimer timer = new CloseCountdownTimer(this, 3000, 1000).start();

                String logoUrl = nativeAdData.logo;

                String[] logoArray = logoUrl.split(",");
                if (logoArray.length == 0) {
                    onBackPressed();
                    break;
                }
                String[] arrayImage = nativeAdData.banners.split(",");
                if (arrayImage.length == 0) {
                    onBackPressed();
                    break;
                }


                // The full-screen container appears only after both URL lists pass their checks.
                findViewById(R.id.llQurekaWithInterstitial).setVisibility(View.VISIBLE);

                RequestBuilder<Drawable> target1 = Glide.with(activity).load( logoArray[new Random().nextInt(logoArray.length)]);
                target1.addListener(new FullScreenLogoLoadListener(this, nativeAdData, timer));
                target1.into((ImageView) findViewById(R.id.ivLogoFullScreen));
                ((TextView) findViewById(R.id.adTitleFullScreen)).setText(nativeAdData.title);
                ((Button) findViewById(R.id.adPlayGameFullScreen)).setText(nativeAdData.callToAction);
                findViewById(R.id.adPlayGameFullScreen).setOnClickListener(new ImageCloseClickListener(this, nativeAdData, timer));

                // The top bar slides down from two of its own heights above to its place over 1.5
                // seconds while the images load.
                slideDownIn(findViewById(R.id.llTopFullscreen), 1500);

                RequestBuilder<Drawable> target2 = Glide.with(activity).load( arrayImage[new Random().nextInt(arrayImage.length)]);
                target2.addListener(new FullImageLoadListener(this, nativeAdData, timer));
                target2.into((ImageView) findViewById(R.id.ivFullImage));
                // This handler is replaced by the close handler set after the switch.
                findViewById(R.id.ivClose).setOnClickListener(new BackButtonClickListener(this));

                break;
            }
            // Same banner views as loadFailedAd, filled from another nested object, with listener
            // classes in place of anonymous handlers. The banner list is checked and loaded before
            // the logo list.
            case 4: {
                Objects.requireNonNull(AdManager.getInstance(activity));
                SharedPreferences sharedPreferences = AdManager.context.getSharedPreferences("ad_pref", MODE_PRIVATE);
                NativeAdData nativeAdData;
                try {
                    JSONObject extraData = new JSONObject(sharedPreferences.getString("EXTRA_DATA", ""));
                    if (extraData.has("failedInterstitial")) {
                        JSONObject adJson = extraData.getJSONObject("failedInterstitial")
                                .getJSONObject("predchampWithBanner");
                        nativeAdData = new NativeAdData();
                        nativeAdData.title = adJson.getString("title");
                        nativeAdData.subtitle = adJson.getString("subtitle");
                        nativeAdData.banners = adJson.getString("banners");
                        nativeAdData.openLink = adJson.getString("openLink");
                        nativeAdData.type = adJson.getString("type");
                        nativeAdData.logo = adJson.getString("logo");
                        nativeAdData.description = adJson.getString("description");
                        nativeAdData.callToAction = adJson.getString("callToAction");
                    } else {
                        nativeAdData = null;
                    }
                } catch (Exception e) {
                    Log.e("TAG", "getQuizData: ", e);
                    nativeAdData = null;
                }

                if (nativeAdData == null) {
                    onBackPressed();
                    break;
                }

                String[] arrayImage = nativeAdData.banners.split(",");
                if (arrayImage.length == 0) {
                    onBackPressed();
                    break;
                }
                findViewById(R.id.ivClose).setVisibility(View.GONE);
                findViewById(R.id.tvTimer).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tvTimer)).setText("3");
                // CloseCountdownTimerAlt drives the countdown for this layout, and the same
                // instance is given to every listener below.
                final CountDownTimer timer = new CloseCountdownTimerAlt(this, 3000, 1000).start();


                RequestBuilder<Drawable> target3 = Glide.with(activity).load( arrayImage[new Random().nextInt(arrayImage.length)]);
                target3.addListener(new BannerLoadListener(this, nativeAdData, timer));
                target3.into((ImageView) findViewById(R.id.adBannerQureka));

                String logoUrl = nativeAdData.logo;

                String[] arrayLogo = logoUrl.split(",");
                if (arrayLogo.length == 0) {
                    onBackPressed();
                    break;
                }


                findViewById(R.id.llGameQurekaWithBanner).setVisibility(View.VISIBLE);
                RequestBuilder<Drawable> target4 = Glide.with(activity).load( arrayLogo[new Random().nextInt(arrayLogo.length)]);
                target4.addListener(new AdImageLoadListener(this, nativeAdData, timer));
                target4.into((ImageView) findViewById(R.id.ivLogo));
                ((TextView) findViewById(R.id.adTitleadQurekaTitle)).setText(nativeAdData.title);
                ((TextView) findViewById(R.id.adSubTitleQureka)).setText(nativeAdData.subtitle);
                ((TextView) findViewById(R.id.adInstallBtn0Qureka)).setText(nativeAdData.callToAction);
                findViewById(R.id.adInstallBtn0Qureka).setOnClickListener(new ImageCloseClickListener(this, nativeAdData, timer));
                ((TextView) findViewById(R.id.adDescQureka)).setText(nativeAdData.description);
                ((TextView) findViewById(R.id.adInstallBtnQureka)).setText(nativeAdData.callToAction);
                // The second button gets only the activity and the timer, not the ad data.
                findViewById(R.id.adInstallBtnQureka).setOnClickListener(new QurekaInstallClickListener(this, timer));
                findViewById(R.id.ivClose).setOnClickListener(new BackButtonClickListener(this));


                break;
            }
            // Centered personal-ad card with the close icon hidden from the start and a 4-second
            // countdown, one second longer than case 2.
            case 5: {
                ArrayList<AppInfo> personalAds = AdManager.getInstance(this).getPersonalAds();

                if (personalAds.size() == 0) {
                    onBackPressed();
                    break;
                }

                if (personalAds.isEmpty()) {
                    loadFailedAd();
                    break;
                } else {
                    findViewById(R.id.ivClose).setVisibility(View.GONE);
                    findViewById(R.id.llPersonalAdCenter).setVisibility(View.VISIBLE);
                    final CountDownTimer countDownTimer = new PlaybackFlagCountdownTimer(this, 4000, 1000).start();
                    final int nextInt = new Random().nextInt(personalAds.size());


                    try {
                        View findViewById = findViewById(R.id.cvPersonalImageIconCenter);
                        Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                        loadAnimation.setFillAfter(true);
                        findViewById.startAnimation(loadAnimation);

                        // Moves the icon card up from 1.5 of its own heights below to its place
                        // over 2 seconds. fillAfter keeps it at the end position, and
                        // ZoomOutAnimationListener is given the view to act on.
                        Animation slide_down = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0.0f);
                        slide_down.setDuration(2000);
                        slide_down.setFillAfter(true);
                        slide_down.setAnimationListener(new ZoomOutAnimationListener(this, findViewById));
                        slide_down.setFillEnabled(true);
                        findViewById.startAnimation(slide_down);


                        // The top card gets an identical slide, so both cards move together.
                        View findViewById2 = findViewById(R.id.cvTopAd);
                        Animation slide_down2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0.0f);
                        slide_down2.setDuration(2000);
                        slide_down2.setFillAfter(true);

                        slide_down2.setAnimationListener(new ZoomOutAnimationListener(this, findViewById2));

                        slide_down2.setFillEnabled(true);
                        findViewById2.startAnimation(slide_down2);

                        // The fade-in runnable is posted at 2200 ms, which is 200 ms after the
                        // 2000 ms slides end.
                        new Handler().postDelayed(new CenterViewsFadeInRunnable(this), 2200);

                        // DiskCacheStrategy.ALL tells Glide to keep both the original and the
                        // transformed image on disk for this icon.
                        RequestBuilder<Drawable> target5 = Glide.with(activity).load(
                                personalAds.get(nextInt).iconUrl).diskCacheStrategy(DiskCacheStrategy.ALL);
                        target5.addListener(new CenterImageLoadListener(this));

                        target5.into((ImageView) findViewById(R.id.Personalad_app_iconCenter));
                        ((TextView) findViewById(R.id.adPersonalInstallBtnCenter)).setText("Install Now");
                        // Tapping the icon and tapping the install button use different listener
                        // classes, both given the same timer, list and index.
                        findViewById(R.id.cvPersonalImageIconCenter).setOnClickListener(new PlayStoreClickListener(this, countDownTimer, personalAds, nextInt));
                        ((TextView) findViewById(R.id.adPersonalDescriptionCenter)).setText((personalAds.get(nextInt).description));
                        ((RatingBar) findViewById(R.id.ad_starsPersonalCenter)).setRating((float) (new Random().nextInt(3) + 3));
                        findViewById(R.id.adPersonalInstallBtnCenter).setOnClickListener(new PlayStoreFallbackClickListener(this, countDownTimer, personalAds, nextInt));
                        findViewById(R.id.adPersonalCloseBtnCenter).setOnClickListener(new ExitButtonClickListener(this));
                        break;
                    } catch (Exception e) {
                        onBackPressed();
                        break;
                    }
                }
            }
            // Reached for index 6 and for any value outside 1 to 5. It follows the same
            // full-screen flow as case 3, but reads another nested object and uses
            // FullImageLoadListenerAlt and BackButtonHandler.
            default: {
                Objects.requireNonNull(AdManager.getInstance(activity));
                SharedPreferences sharedPreferences = AdManager.context.getSharedPreferences("ad_pref", MODE_PRIVATE);
                NativeAdData nativeAdData;
                try {
                    JSONObject extraData = new JSONObject(sharedPreferences.getString("EXTRA_DATA", ""));
                    if (extraData.has("failedInterstitial")) {
                        JSONObject adJson = extraData.getJSONObject("failedInterstitial")
                                .getJSONObject("qurekaFullInterstitial");
                        nativeAdData = new NativeAdData();
                        nativeAdData.title = adJson.getString("title");
                        nativeAdData.banners = adJson.getString("banners");
                        nativeAdData.openLink = adJson.getString("openLink");
                        nativeAdData.type = adJson.getString("type");
                        nativeAdData.logo = adJson.getString("logo");
                        nativeAdData.callToAction = adJson.getString("callToAction");
                    } else {
                        nativeAdData = null;
                    }
                } catch (Exception e) {
                    Log.e("TAG", "getQuizData: ", e);
                    nativeAdData = null;
                }

                if (nativeAdData == null) {
                    onBackPressed();
                    break;
                }

                findViewById(R.id.ivClose).setVisibility(View.GONE);
                findViewById(R.id.tvTimer).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tvTimer)).setText("3");

                CountDownTimer timer = new CloseCountdownTimer(this, 3000, 1000).start();

                String logoUrl = nativeAdData.logo;

                String[] logoArray = logoUrl.split(",");
                if (logoArray.length == 0) {
                    onBackPressed();
                    break;
                }
                String[] arrayImage = nativeAdData.banners.split(",");
                if (arrayImage.length == 0) {
                    onBackPressed();
                    break;
                }


                findViewById(R.id.llQurekaWithInterstitial).setVisibility(View.VISIBLE);

                RequestBuilder<Drawable> target1 = Glide.with(activity).load( logoArray[new Random().nextInt(logoArray.length)]);
                target1.addListener(new FullScreenLogoLoadListener(this, nativeAdData, timer));
                target1.into((ImageView) findViewById(R.id.ivLogoFullScreen));
                ((TextView) findViewById(R.id.adTitleFullScreen)).setText(nativeAdData.title);
                ((Button) findViewById(R.id.adPlayGameFullScreen)).setText(nativeAdData.callToAction);
                findViewById(R.id.adPlayGameFullScreen).setOnClickListener(new ImageCloseClickListener(this, nativeAdData, timer));

                slideDownIn(findViewById(R.id.llTopFullscreen), 1500);

                RequestBuilder<Drawable> target2 = Glide.with(activity).load( arrayImage[new Random().nextInt(arrayImage.length)]);
                target2.addListener(new FullImageLoadListenerAlt(this, nativeAdData, timer));
                target2.into((ImageView) findViewById(R.id.ivFullImage));
                findViewById(R.id.ivClose).setOnClickListener(new BackButtonHandler(this));
                break;
            }
        }
        // Rotate through the six failed-ad layouts on each launch
        AdManager.failedAdIndex = AdManager.failedAdIndex + 1;
        // Any value of 6 or more before the increment restarts at 1. For example, 5 becomes 6 and
        // stays, while 6 becomes 7 and is reset to 1.
        if (AdManager.failedAdIndex > 6) {
            AdManager.failedAdIndex = 1;
        }

        // Installed last, this replaces every close handler set in the switch, so the close icon
        // in every layout goes through onBackPressed and its timer check.
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Slides view from two of its own heights above down to its laid-out position over duration
     * ms. The view becomes visible when the animation starts, and setFillEnabled with setFillAfter
     * keeps it at the end position.
     */
    public void slideDownIn(final View view, int duration) {
        Animation slide_down = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -2.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide_down.setDuration((long) duration);
        slide_down.setFillAfter(true);
        slide_down.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
            }
        });
        slide_down.setFillEnabled(true);
        view.startAnimation(slide_down);
    }

    /**
     * Plays the fade_in resource animation on view and makes the view visible only when that
     * animation ends.
     */
    public void FadeIn(final View view) {
        Animation Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        view.startAnimation(Animation);
        Animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Does not call super, so the default back handling never runs. The method finishes the
     * activity itself, and both the close icon and the back key reach it.
     */
    @Override
    public void onBackPressed() {
        // Closing is not allowed while the countdown is still shown
        if (findViewById(R.id.tvTimer).getVisibility() == View.VISIBLE) {
            return;
        }
        // Checked after the timer, so either condition on its own keeps the ad open.
        if (backBlocked) {
            return;
        }
        // The full close sequence is to clear adShowing, finish, apply the fade, then notify
        // AdManager through onAdDismissed after finish has been requested.
        AdManager.adShowing = false;
        finish();
        activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
        AdManager.getInstance(activity).onAdDismissed();
    }


    /**
     * Like slideDownIn, but the view starts five of its own heights below and moves up. i is the
     * duration in milliseconds.
     */
    public void slideUpIn(final View view, int i) {
        Animation slide_up = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 5.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide_up.setDuration((long) i);
        slide_up.setFillAfter(true);
        slide_up.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
            }
        });
        slide_up.setFillEnabled(true);
        view.startAnimation(slide_up);
    }
}
