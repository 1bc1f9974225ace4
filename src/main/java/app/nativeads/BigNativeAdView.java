/*
 * Builds a fallback large ad card inside a caller's container and picks its content source from a
 * static turn counter held in AdManager. Turn 1 and the default branch read an ad description from
 * the JSON stored under EXTRA_DATA in the "ad_pref" preferences. They pick one logo URL and one
 * banner URL at random and load them with Glide, whose listeners make each image clickable or hide
 * it. Turn 2 instead shows a random entry from AdManager's app list. When the chosen source yields
 * nothing, the container is hidden; in every case the counter then advances and the inflated view
 * replaces the container's children.
 */
package app.nativeads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cymelix.newvideoplayer.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import org.json.JSONObject;

import com.bumptech.glide.Glide;

import com.bumptech.glide.RequestBuilder;

import ads.AdManager;

import ads.AppInfo;

import app.interstitial.NativeAdData;

/**
 * All work happens in the constructor; afterwards the instance mainly carries rootView for the
 * load listeners, which find the logo and banner views through it.
 */
public class BigNativeAdView {

    /**
     * One inflated layout holds the sections of all three variants, and each branch makes only its
     * own section visible; it is assigned before any listener is created.
     */
    public final View rootView;

    /**
     * A bigNativeTurn of 1 or 2 selects those branches, and any other value takes the default
     * branch; each call moves the counter on to the next source.
     */
    public BigNativeAdView(Activity activity, ViewGroup container) {
        // The container is made visible up front, so only the paths that find no content need to
        // hide it again with GONE.
        container.setVisibility(View.VISIBLE);
        // Inflating with a null parent applies no layout params from the root, so explicit
        // MATCH_PARENT params are passed when the view is added at the end.
        rootView = LayoutInflater.from(activity).inflate(R.layout.failed_big_native, null);

        // Turn 1 uses the ad described under the first key inside failedBigNative and wires up the
        // Primary listener classes.
        if (AdManager.bigNativeTurn == 1) {
            rootView.findViewById(R.id.cvBigNativeDesc).setVisibility(View.VISIBLE);

            // AdManager.getInstance runs before AdManager.context is read on the next line;
            // requireNonNull throws if it returns null.
            Objects.requireNonNull(AdManager.getInstance(activity));
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences preferences = AdManager.context.getSharedPreferences("ad_pref", 0);
            NativeAdData adData;
            try {
                // When EXTRA_DATA is absent, the default value is not valid JSON, so parsing
                // throws and the catch leaves adData null.
                JSONObject extraData = new JSONObject(preferences.getString("EXTRA_DATA", ""));
                if (extraData.has("failedBigNative")) {
                    // getJSONObject and getString throw when the nested key or any one field is
                    // missing, so a partial entry counts as no ad at all.
                    JSONObject json = extraData.getJSONObject("failedBigNative").getJSONObject("qureka");
                    adData = new NativeAdData();
                    adData.title = json.getString("title");
                    adData.subtitle = json.getString("subtitle");
                    adData.banners = json.getString("banners");
                    adData.openLink = json.getString("openLink");
                    adData.type = json.getString("type");
                    adData.logo = json.getString("logo");
                    adData.description = json.getString("description");
                    adData.callToAction = json.getString("callToAction");
                } else {
                    adData = null;
                }
            } catch (Exception e) {
                Log.e("TAG", "getQuizData: ", e);
                adData = null;
            }
            // A null adData hides the container, but rootView is still added below and the turn
            // counter still advances.
            if (adData == null) {
                container.setVisibility(View.GONE);
            } else {
                // Logo
                String[] logoArray = adData.logo.split(",");
                // String.split drops trailing empty strings, so this array is empty only for a
                // value made solely of commas such as ",,"; an empty logo string gives one empty
                // element and still goes to Glide.
                if (logoArray.length == 0) {
                    rootView.findViewById(R.id.adBigNativeLogo).setVisibility(View.GONE);
                } else {
                    // One entry is picked uniformly; for example, "a.png,b.png" gives index 0 or
                    // 1.
                    int logoIndex = new Random().nextInt(logoArray.length);
                    RequestBuilder<Drawable> builder = Glide.with(activity).load(logoArray[logoIndex]);
                    // The click handler is attached only after a successful load, and the logo is
                    // hidden if the load fails.
                    builder.listener(new PrimaryLogoLoadListener(this, adData, activity));
                    // The listener may fire after the constructor has finished, which is why it
                    // reaches the views through rootView rather than through locals.
                    builder.into((ImageView) rootView.findViewById(R.id.adBigNativeLogo));

                    // Banner; texts and call to action are only filled when a banner exists
                    String[] bannerArray = adData.banners.split(",");
                    // When this branch is taken, the title, description and call-to-action texts
                    // are left unset.
                    if (bannerArray.length == 0) {
                        rootView.findViewById(R.id.adBigNativeBanner).setVisibility(View.GONE);
                    } else {
                        int bannerIndex = new Random().nextInt(bannerArray.length);
                        RequestBuilder<Drawable> bannerBuilder = Glide.with(activity).load(bannerArray[bannerIndex]);
                        bannerBuilder.listener(new PrimaryBannerLoadListener(this, adData, activity));
                        bannerBuilder.into((ImageView) rootView.findViewById(R.id.adBigNativeBanner));

                        ((TextView) rootView.findViewById(R.id.tvAdTitle)).setText(adData.title);
                        ((TextView) rootView.findViewById(R.id.tvAdDesc)).setText(adData.description);
                        ((TextView) rootView.findViewById(R.id.tvAdCallToAction)).setText(adData.callToAction);

                        // The call-to-action becomes clickable at once, without waiting for an
                        // image load the way the logo and banner do.
                        rootView.findViewById(R.id.tvAdCallToAction).setOnClickListener(new PrimaryCallToActionClickListener(this, adData, activity));
                    }
                }
            }
        } else if (AdManager.bigNativeTurn == 2) {
            // Turn 2 shows one app from AdManager's list in the personal section.
            rootView.findViewById(R.id.llBigNAtivePersonal).setVisibility(View.VISIBLE);

            ArrayList<AppInfo> appInfoArrayList = AdManager.getInstance(activity).getAppList();
            // An empty list hides the container; nextInt would throw on a size of 0.
            if (appInfoArrayList.isEmpty()) {
                container.setVisibility(View.GONE);
            } else {
                try {
                    // The same index feeds the icon, the description and both click listeners, so
                    // all of them refer to one app.
                    int index = new Random().nextInt(appInfoArrayList.size());
                    Glide.with(activity).load(appInfoArrayList.get(index).iconUrl).into((ImageView) rootView.findViewById(R.id.adPersonalLogo));
                    ((TextView) rootView.findViewById(R.id.adPersonalDescription)).setText(appInfoArrayList.get(index).description);
                    ((RatingBar) rootView.findViewById(R.id.adPersonalRating)).setRating(4f);
                    // The logo here gets its click handler immediately rather than through a load
                    // listener.
                    rootView.findViewById(R.id.adPersonalLogo).setOnClickListener(new PersonalLogoClickListener(this, activity, appInfoArrayList, index));
                    ((TextView) rootView.findViewById(R.id.adPersonalCallToAction)).setText("Install Now");
                    ((TextView) rootView.findViewById(R.id.adPersonalCallToAction)).setOnClickListener(new PersonalCallToActionClickListener(this, activity, appInfoArrayList, index));
                } catch (Exception ignored) {
                }
            }
        } else {
            // The default branch (turn 3, or any value other than 1 and 2) mirrors turn 1, but
            // reads the second key under failedBigNative and uses the Secondary listener classes.
            rootView.findViewById(R.id.cvBigNativeDesc).setVisibility(View.VISIBLE);

            Objects.requireNonNull(AdManager.getInstance(activity));
            SharedPreferences preferences = AdManager.context.getSharedPreferences("ad_pref", 0);
            NativeAdData adData;
            try {
                JSONObject extraData = new JSONObject(preferences.getString("EXTRA_DATA", ""));
                if (extraData.has("failedBigNative")) {
                    // As in turn 1, a missing nested key or field throws and is caught, leaving
                    // adData null.
                    JSONObject json = extraData.getJSONObject("failedBigNative").getJSONObject("predchamp");
                    adData = new NativeAdData();
                    adData.title = json.getString("title");
                    adData.subtitle = json.getString("subtitle");
                    adData.banners = json.getString("banners");
                    adData.openLink = json.getString("openLink");
                    adData.type = json.getString("type");
                    adData.logo = json.getString("logo");
                    adData.description = json.getString("description");
                    adData.callToAction = json.getString("callToAction");
                } else {
                    adData = null;
                }
            } catch (Exception e) {
                Log.e("TAG", "getQuizData: ", e);
                adData = null;
            }
            // A null adData hides the container here too.
            if (adData == null) {
                container.setVisibility(View.GONE);
            } else {
                // Logo
                String[] logoArray = adData.logo.split(",");
                // The same split rule applies: only an all-comma value skips the logo.
                if (logoArray.length == 0) {
                    rootView.findViewById(R.id.adBigNativeLogo).setVisibility(View.GONE);
                } else {
                    int logoIndex = new Random().nextInt(logoArray.length);
                    RequestBuilder<Drawable> builder = Glide.with(activity).load(logoArray[logoIndex]);
                    builder.listener(new SecondaryLogoLoadListener(this, adData, activity));
                    builder.into((ImageView) rootView.findViewById(R.id.adBigNativeLogo));

                    // Banner; texts and call to action are only filled when a banner exists
                    String[] bannerArray = adData.banners.split(",");
                    // When there is no banner entry, the texts and the call-to-action handler stay
                    // unset.
                    if (bannerArray.length == 0) {
                        rootView.findViewById(R.id.adBigNativeBanner).setVisibility(View.GONE);
                    } else {
                        int bannerIndex = new Random().nextInt(bannerArray.length);
                        RequestBuilder<Drawable> bannerBuilder = Glide.with(activity).load(bannerArray[bannerIndex]);
                        bannerBuilder.listener(new SecondaryBannerLoadListener(this, adData, activity));
                        bannerBuilder.into((ImageView) rootView.findViewById(R.id.adBigNativeBanner));

                        ((TextView) rootView.findViewById(R.id.tvAdTitle)).setText(adData.title);
                        ((TextView) rootView.findViewById(R.id.tvAdDesc)).setText(adData.description);
                        ((TextView) rootView.findViewById(R.id.tvAdCallToAction)).setText(adData.callToAction);

                        // The click handler is active at once and does not depend on the banner
                        // load.
                        rootView.findViewById(R.id.tvAdCallToAction).setOnClickListener(new SecondaryCallToActionClickListener(this, adData, activity));
                    }
                }
            }
        }

        // Rotate through the three ad sources for the next view
        AdManager.bigNativeTurn++;
        // The counter is static and is shared by every card, so it cycles 1 → 2 → 3 → 1; for
        // example, a turn of 3 becomes 4 and then wraps back to 1.
        if (AdManager.bigNativeTurn > 3)
            AdManager.bigNativeTurn = 1;

        // Clearing the old children first means that building repeatedly into one container leaves
        // only the latest card.
        container.removeAllViews();
        // The view is added even when the container was hidden, so the container stays GONE with
        // this card inside it.
        container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
