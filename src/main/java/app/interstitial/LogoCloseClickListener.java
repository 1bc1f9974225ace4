/*
 * Click handler for the full-screen logo, attached by FullScreenLogoLoadListener once the logo
 * loads. It launches the ad using the holder's type and openLink, stops the timer, clears
 * AdManager.adShowing and closes the interstitial with a fade.
 */
package app.interstitial;

import android.view.View;

import com.cymelix.newvideoplayer.R;

import util.AdClickLauncher;
import model.AdClickEvent;
import ads.AdManager;

public class LogoCloseClickListener implements View.OnClickListener {
   public final FullScreenLogoLoadListener holder;

   public LogoCloseClickListener(FullScreenLogoLoadListener holder) {
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      AdClickEvent event = new AdClickEvent();
      event.type = this.holder.adData.type;
      event.openLink = this.holder.adData.openLink;
      AdClickLauncher.launch(this.holder.interstitial.activity, event);
      // cancel stops ticking without running onFinish, so onFinish is called explicitly; a holder
      // without a timer skips this.
      if (this.holder.timer != null) {
         this.holder.timer.cancel();
         this.holder.timer.onFinish();
      }

      AdManager.adShowing = false;
      this.holder.interstitial.finish();
      this.holder.interstitial.activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
   }
}
