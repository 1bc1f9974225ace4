/*
 * Runnable that reveals the centered ad views by passing each one to the interstitial's FadeIn
 * method. It holds only the interstitial and looks the views up when run, so it must run after the
 * layout holding those ids is set.
 */
package app.interstitial;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

public class CenterViewsFadeInRunnable implements Runnable {
   public final FailedInterstitial interstitial;

   public CenterViewsFadeInRunnable(FailedInterstitial interstitial) {
      this.interstitial = interstitial;
   }

   @Override
   public void run() {
      // Order is description, star row, store row, then the close and install buttons.
      this.interstitial.FadeIn(this.interstitial.findViewById(R.id.adPersonalDescriptionCenter));
      this.interstitial.FadeIn(this.interstitial.findViewById(R.id.adPersonalLlStarCenter));
      this.interstitial.FadeIn(this.interstitial.findViewById(R.id.adPersonalLlPlayStoreCenter));
      this.interstitial.FadeIn(this.interstitial.findViewById(R.id.adPersonalLlCloseInstallBtnsCenter));
   }
}
