/*
 * Builds a small fallback ad view, fills it from a source chosen by the static
 * AdManager.layoutIndex, and installs it as the only child of the given parent. Index 2 shows a
 * random entry from AdManager's personal app list. Index 1 and any other value parse an ad from
 * the JSON stored under EXTRA_DATA in the ad_pref preferences, each reading a different object
 * under failedSmallNative. When no entry is available the parent is hidden. Every construction
 * advances layoutIndex, so successive views rotate through the sources.
 */
package app.nativead;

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

import app.interstitial.NativeAdData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.cymelix.newvideoplayer.R;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import ads.AdManager;
import ads.AppInfo;

public class FailedSmallNativeAdView {
    /**
     * Inflated root of the fallback layout; the logo load listeners look up adBigNativeLogo
     * through it.
     */
    public final View view;

    public FailedSmallNativeAdView(Activity activity, ViewGroup parent){
        // The parent is made visible up front; the branches below set it to GONE when there is
        // nothing to show, and that later call wins.
        parent.setVisibility(View.VISIBLE);
        // Inflated with a null root, so its layout params come only from the addView call at the
        // end.
        view = LayoutInflater.from(activity).inflate(R.layout.failed_small_native, null);
        NativeAdData ad = null;

        if(AdManager.layoutIndex == 2){
            view.findViewById(R.id.llBigNAtivePersonal).setVisibility(View.VISIBLE);

            // An empty list hides the parent, but the rotation and addView below still run.
            List<AppInfo> appList = AdManager.getInstance(activity).getPersonalAds();

            if(appList.isEmpty()){
                parent.setVisibility(View.GONE);
            }else {
                // One random index selects the icon, description and both click targets, so they
                // always refer to the same app. Example: a list of 3 gives an index from 0 to 2.
                int index = new Random().nextInt(appList.size());
                // Any exception while filling these views is swallowed, leaving the parent visible
                // with whatever had been set so far.
                try{

                    Glide.with(activity)
                            .load(appList.get(index).iconUrl)
                            .into((ImageView) view.findViewById(R.id.adPersonalLogo));


                    ((TextView) view.findViewById(R.id.adPersonalDescription)).setText(appList.get(index).description);
                    ((RatingBar) view.findViewById(R.id.adPersonalRating)).setRating(4);
                    // The logo and the call-to-action text get different listener classes but the
                    // same list and index.
                    view.findViewById(R.id.adPersonalLogo).setOnClickListener(new PersonalLogoClickListener(this, activity, appList, index));

                    ((TextView) view.findViewById(R.id.adPersonalCallToAction)).setText("Install Now");
                    ((TextView) view.findViewById(R.id.adPersonalCallToAction)).setOnClickListener(new PersonalCallToActionListener(this, activity, appList, index));
                }catch (Exception ignored){
                }
            }
        }else{
            view.findViewById(R.id.cvBigNativeDesc).setVisibility(View.VISIBLE);

            if(AdManager.layoutIndex == 1){
                // getInstance is called before the static AdManager.context is read on the next
                // line; its return value is not used.
                AdManager.getInstance(activity);
                SharedPreferences sp = AdManager.context.getSharedPreferences("ad_pref", 0);

                try {
                    // An empty or malformed stored string makes the JSONObject constructor throw,
                    // which the catch turns into ad = null and a hidden parent.
                    JSONObject jo = new JSONObject(sp.getString("EXTRA_DATA", ""));
                    // Without a failedSmallNative key, ad stays null. If the key exists but the
                    // inner object or any of the eight string fields is missing, getJSONObject or
                    // getString throws.
                    if(jo.has("failedSmallNative")){
                        JSONObject fan = jo.getJSONObject("failedSmallNative").getJSONObject("qureka");

                        ad = new NativeAdData();

                        ad.title = fan.getString("title");
                        ad.subtitle = fan.getString("subtitle");
                        ad.banners = fan.getString("banners");
                        ad.openLink = fan.getString("openLink");
                        ad.type = fan.getString("type");
                        ad.logo = fan.getString("logo");
                        ad.description = fan.getString("description");
                        ad.callToAction = fan.getString("callToAction");
                    }
                }catch (Exception e){
                    Log.e("TAG", "getQuizData: ", e);
                    // Resets ad because it may already have been created before a later getString
                    // failed.
                    ad = null;
                }
            }else{
                AdManager.getInstance(activity);
                SharedPreferences sp = AdManager.context.getSharedPreferences("ad_pref", 0);

                try {
                    JSONObject jo = new JSONObject(sp.getString("EXTRA_DATA", ""));
                    if(jo.has("failedSmallNative")){
                        // Same parsing as the index-1 branch, but from the other object. This
                        // branch runs for index 3 and any value other than 1 and 2.
                        JSONObject fan = jo.getJSONObject("failedSmallNative").getJSONObject("predchamp");

                        ad = new NativeAdData();

                        ad.title = fan.getString("title");
                        ad.subtitle = fan.getString("subtitle");
                        ad.banners = fan.getString("banners");
                        ad.openLink = fan.getString("openLink");
                        ad.type = fan.getString("type");
                        ad.logo = fan.getString("logo");
                        ad.description = fan.getString("description");
                        ad.callToAction = fan.getString("callToAction");
                    }
                }catch (Exception e){
                    Log.e("TAG", "getQuizData: ", e);
                    ad = null;
                }
            }

            // Null here means either no failedSmallNative data or a parse failure in whichever
            // branch ran.
            if(ad == null){
                parent.setVisibility(View.GONE);
            }else {
                // logo may hold several comma-separated URLs, and one is picked at random.
                // Example: "a,b,c" splits into 3 entries and an index from 0 to 2.
                String[] logos = ad.logo.split(",");
                if(logos.length == 0){
                    view.findViewById(R.id.adBigNativeLogo).setVisibility(View.GONE);
                }else{
                    RequestBuilder<Drawable> rb = Glide.with(activity).load(logos[new Random().nextInt(logos.length)]);
                    // The listener hides the logo if the image fails and makes it clickable only
                    // once it loads.
                    rb.listener(new AdLogoLoadListener(this, ad, activity));
                    rb.into((ImageView) view.findViewById(R.id.adBigNativeLogo));
                    ((TextView)view.findViewById(R.id.tvAdTitle)).setText(ad.title);
                    ((TextView)view.findViewById(R.id.tvAdDesc)).setText(ad.description);
                    ((TextView)view.findViewById(R.id.tvAdCallToAction)).setText(ad.callToAction);
                    // The call-to-action text is clickable whether or not the logo image loads.
                    view.findViewById(R.id.tvAdCallToAction).setOnClickListener(new AdCallToActionClickListener(this, ad, activity));
                }
            }
        }

        // cycles through the three fallback layouts
        AdManager.layoutIndex++;
        // Example: index 3 increments to 4 and resets to 1, while 1 and 2 simply advance to 2 and
        // 3.
        if(AdManager.layoutIndex>3){
            AdManager.layoutIndex = 1;
        }

        // Clears any earlier child, so repeated construction with the same parent shows only the
        // newest view. This runs even when the parent was hidden above.
        parent.removeAllViews();
        // Width matches the parent and height wraps the content, since inflation supplied no
        // parent params.
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }
}
