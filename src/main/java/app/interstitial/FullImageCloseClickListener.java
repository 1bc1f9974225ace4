/*
 * Click handler for the full image, attached by FullImageLoadListenerAlt after the image loads. It
 * launches the ad through AdClickLauncher using the holder's ad type and openLink, then stops the
 * timer, clears AdManager.adShowing and closes the interstitial with a fade.
 */
package app.interstitial;

import android.view.View;

import com.cymelix.newvideoplayer.R;

import util.AdClickLauncher;
import model.AdClickEvent;
import ads.AdManager;

public class FullImageCloseClickListener implements View.OnClickListener {
   public final FullImageLoadListenerAlt holder;

   public FullImageCloseClickListener(FullImageLoadListenerAlt holder) {
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      AdClickEvent event = new AdClickEvent();
      event.type = this.holder.adData.type;
      event.openLink = this.holder.adData.openLink;
      AdClickLauncher.launch(this.holder.interstitial.activity, event);
      // onFinish is called by hand because cancel does not trigger it; without a timer both calls
      // are skipped.
      if (this.holder.timer != null) {
         this.holder.timer.cancel();
         this.holder.timer.onFinish();
      }

      AdManager.adShowing = false;
      this.holder.interstitial.finish();
      this.holder.interstitial.activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
   }
}
