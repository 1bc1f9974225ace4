package ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Listens to the first Google interstitial: once it closes, it is loaded again for the next time
 * and the pending callback runs.
 */
public class NativeAdListenerOne extends AdListener {
    public final AdManager adManager;

    public NativeAdListenerOne(AdManager adManager) {
        this.adManager = adManager;
    }

    public InterstitialAd ad() {
        return adManager.googleAdOne;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("AdManager", "Google interstitial failed to load: " + errorCode);
    }

    @Override
    public void onAdClosed() {
        ad().loadAd(new AdRequest.Builder().build());
        adManager.onAdDismissed();
    }
}
