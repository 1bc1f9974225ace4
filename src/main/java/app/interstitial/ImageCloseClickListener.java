/*
 * Click handler that takes the interstitial, ad data and timer directly instead of through a load
 * listener. A tap sends the ad's type and openLink to AdClickLauncher.launch, stops the timer,
 * clears AdManager.adShowing and finishes the interstitial with a fade transition.
 */
package app.interstitial;

import android.os.CountDownTimer;
import android.view.View;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import util.AdClickLauncher;
import model.AdClickEvent;
import ads.AdManager;

public class ImageCloseClickListener implements View.OnClickListener {
   public final FailedInterstitial interstitial;
   public final NativeAdData adData;
   public final CountDownTimer timer;

   /**
    * The timer may be null; the ad data must not be, since onClick reads its type and openLink
    * without a check.
    */
   public ImageCloseClickListener(FailedInterstitial interstitial, NativeAdData adData, CountDownTimer timer) {
      this.interstitial = interstitial;
      this.adData = adData;
      this.timer = timer;
   }

   @Override
   public void onClick(View view) {
      AdClickEvent event = new AdClickEvent();
      event.type = this.adData.type;
      event.openLink = this.adData.openLink;
      AdClickLauncher.launch(this.interstitial.activity, event);
      // cancel does not run onFinish, so it is called directly to show the timer's finished state
      // right away.
      if (this.timer != null) {
         this.timer.cancel();
         this.timer.onFinish();
      }

      AdManager.adShowing = false;
      this.interstitial.finish();
      this.interstitial.activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
   }
}
