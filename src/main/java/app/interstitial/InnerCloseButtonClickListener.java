/*
 * Click handler built by FailedInterstitial.AdImageLoadListenerAlt, reading that object's ad data,
 * timer and interstitial. A tap launches the ad through AdClickLauncher, stops the timer, clears
 * AdManager.adShowing and closes the interstitial with a fade.
 */
package app.interstitial;

import android.view.View;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import util.AdClickLauncher;
import ads.AdManager;
import model.AdClickEvent;

public class InnerCloseButtonClickListener implements View.OnClickListener {
   public final FailedInterstitial.AdImageLoadListenerAlt outer;

   public InnerCloseButtonClickListener(FailedInterstitial.AdImageLoadListenerAlt outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(View view) {
      AdClickEvent event = new AdClickEvent();
      event.type = this.outer.adData.type;
      event.openLink = this.outer.adData.openLink;
      AdClickLauncher.launch(this.outer.interstitial.activity, event);
      // Because cancel never calls onFinish, it is called by hand so the finished state appears
      // immediately; a null timer skips both.
      if (this.outer.timer != null) {
         this.outer.timer.cancel();
         this.outer.timer.onFinish();
      }

      AdManager.adShowing = false;
      this.outer.interstitial.finish();
      this.outer.interstitial.activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
   }
}
