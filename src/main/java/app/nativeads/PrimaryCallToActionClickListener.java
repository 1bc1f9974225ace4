/*
 * Handles a tap on the turn-1 call-to-action text by building an AdClickEvent from the ad's type
 * and openLink and passing it, with the activity, to AdClickLauncher.
 */
package app.nativeads;

import android.app.Activity;
import android.view.View;

import model.AdClickEvent;

import util.AdClickLauncher;

import app.interstitial.NativeAdData;

public class PrimaryCallToActionClickListener implements View.OnClickListener {

    public final NativeAdData adData;
    public final Activity activity;

    public PrimaryCallToActionClickListener(BigNativeAdView adView, NativeAdData adData, Activity activity) {
        this.adData = adData;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new event is built on every click from the ad data captured when the card was made.
        AdClickEvent event = new AdClickEvent();
        event.type = adData.type;
        event.openLink = adData.openLink;
        AdClickLauncher.launch(activity, event);
    }
}
