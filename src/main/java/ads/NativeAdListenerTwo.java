package ads;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Listens to the second Google interstitial, as NativeAdListenerOne does the first.
 */
public class NativeAdListenerTwo extends NativeAdListenerOne {
    public NativeAdListenerTwo(AdManager adManager) {
        super(adManager);
    }

    @Override
    public InterstitialAd ad() {
        return adManager.googleAdTwo;
    }
}
