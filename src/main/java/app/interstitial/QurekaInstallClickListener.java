package app.interstitial;

import android.os.CountDownTimer;
import android.view.View;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import ads.AdManager;

/**
 * Click handler for the second install button of the banner layout. It gets no ad data, so it
 * only ends the countdown and closes the interstitial.
 */
public class QurekaInstallClickListener implements View.OnClickListener {
    public final FailedInterstitial interstitial;
    public final CountDownTimer timer;

    public QurekaInstallClickListener(FailedInterstitial interstitial, CountDownTimer timer) {
        this.interstitial = interstitial;
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.onFinish();
        }

        AdManager.adShowing = false;
        this.interstitial.finish();
        this.interstitial.activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
    }
}
