/*
 * Animation listener that makes its view visible when the first animation starts and, when it
 * ends, starts the zoom_out animation on the same view. It needs the interstitial only for the
 * application context used to load that animation.
 */
package app.interstitial;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

public class ZoomOutAnimationListener implements Animation.AnimationListener {
   public final FailedInterstitial interstitial;
   public final View view;

   public ZoomOutAnimationListener(FailedInterstitial interstitial, View view) {
      this.interstitial = interstitial;
      this.view = view;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      Animation zoomOut = AnimationUtils.loadAnimation(this.interstitial.getApplicationContext(), R.anim.zoom_out);
      // fillAfter keeps the view in the zoom-out end state after the animation instead of snapping
      // back.
      zoomOut.setFillAfter(true);
      this.view.startAnimation(zoomOut);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
      // 0 is View.VISIBLE, so a view hidden before the animation appears as soon as it starts.
      this.view.setVisibility(0);
   }
}
