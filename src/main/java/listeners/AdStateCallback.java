package listeners;

import android.app.Activity;

import ads.AdManager;

/**
 * The main splash's pending step for the interstitial shown on the way to the video browser: once
 * it closes, no ad is on screen any more.
 */
public class AdStateCallback implements AdManager.AdCallback {
    public final Activity activity;

    public AdStateCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdComplete() {
        AdManager.adShown = false;
    }
}
