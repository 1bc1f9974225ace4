package ads;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Listens to the third Google interstitial, as NativeAdListenerOne does the first.
 */
public class NativeAdListenerThree extends NativeAdListenerOne {
    public NativeAdListenerThree(AdManager adManager) {
        super(adManager);
    }

    @Override
    public InterstitialAd ad() {
        return adManager.googleAdThree;
    }
}
