package ads;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The splash interstitial: shown once loaded; once it closes, or if none loads, the app goes on to
 * mainIntent and the splash closes.
 */
public class SplashAdListener extends AdListener {
    public final Intent mainIntent;
    public final Activity splashActivity;
    public final InterstitialAd splashAd;

    public SplashAdListener(AdManager adManager, Intent mainIntent, Activity splashActivity, InterstitialAd splashAd) {
        this.mainIntent = mainIntent;
        this.splashActivity = splashActivity;
        this.splashAd = splashAd;
    }

    @Override
    public void onAdLoaded() {
        splashAd.show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        goOn();
    }

    @Override
    public void onAdClosed() {
        goOn();
    }

    public void goOn() {
        splashActivity.startActivity(mainIntent);
        splashActivity.finish();
    }
}
