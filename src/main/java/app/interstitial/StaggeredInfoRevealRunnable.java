/*
 * Runnable that slides the personal ad's text rows in from below through the interstitial's
 * slideUpIn. It looks the views up when run, so it needs the layout with those ids already set.
 */
package app.interstitial;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

public class StaggeredInfoRevealRunnable implements Runnable {
   public final FailedInterstitial interstitial;

   public StaggeredInfoRevealRunnable(FailedInterstitial interstitial) {
      this.interstitial = interstitial;
   }

   @Override
   public void run() {
      // Order is description, star row, store row, then the close and install buttons, with the
      // second argument rising 800, 1000, 1200, 1500.
      this.interstitial.slideUpIn(this.interstitial.findViewById(R.id.adPersonalDescription), 800);
      this.interstitial.slideUpIn(this.interstitial.findViewById(R.id.adPersonalLlStar), 1000);
      this.interstitial.slideUpIn(this.interstitial.findViewById(R.id.adPersonalLlPlayStore), 1200);
      this.interstitial.slideUpIn(this.interstitial.findViewById(R.id.adPersonalLlCloseInstallBtns), 1500);
   }
}
