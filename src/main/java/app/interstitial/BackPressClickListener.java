/*
 * Turns a view click into a call to the interstitial's onBackPressed, so this button and any back
 * logic the interstitial defines share one exit path.
 */
package app.interstitial;

import android.view.View;

import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

public class BackPressClickListener implements View.OnClickListener {
   public final FailedInterstitial interstitial;

   public BackPressClickListener(FailedInterstitial interstitial) {
      this.interstitial = interstitial;
   }

   @Override
   public void onClick(View view) {
      this.interstitial.onBackPressed();
   }
}
