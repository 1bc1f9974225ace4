/*
 * Logs a failed Facebook interstitial load and, when one is closed, hands control to
 * AdManager.onAdDismissed, which clears the showing flag and runs the pending callback.
 */
package ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listens to the Facebook interstitial: once it is dismissed the pending callback runs.
 */
public class InterstitialListener implements InterstitialAdListener {
    public final AdManager adManager;

    public InterstitialListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("AdManager", "Facebook interstitial failed to load: " + error.getErrorMessage());
    }

    /**
     * Nothing happens on load; AdManager.showAd checks isAdLoaded itself.
     */
    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        adManager.onAdDismissed();
    }
}
