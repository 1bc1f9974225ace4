/*
 * Click listener that copies the ad's type and openLink into an AdClickEvent and passes it, with
 * the stored activity, to AdClickLauncher.launch.
 */
package app.nativead;

import android.app.Activity;
import android.view.View;

import app.interstitial.NativeAdData;

import model.AdClickEvent;

import util.AdClickLauncher;

public class AdBannerCallToActionListener implements View.OnClickListener {
    public final NativeAdData ad;
    public final Activity activity;
    @Override
    public void onClick(View v) {
        // A new event is built on each click, so it carries the ad's field values at click time.
        AdClickEvent event = new AdClickEvent();
        event.type = ad.type;
        event.openLink = ad.openLink;
        AdClickLauncher.launch(activity, event);
    }

    public AdBannerCallToActionListener(FailedSmallNativeAdView holder, NativeAdData ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }
}
