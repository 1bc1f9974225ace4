/*
 * Glide listener for the full-screen logo. On success it makes the logo clickable through
 * LogoCloseClickListener, which reads this object's interstitial, ad data and timer; on failure it
 * removes the logo view entirely.
 */
package app.interstitial;

import android.os.CountDownTimer;
import android.view.View;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class FullScreenLogoLoadListener implements RequestListener<Drawable> {
   public final FailedInterstitial interstitial;
   public final NativeAdData adData;
   /**
    * Can be null; LogoCloseClickListener skips the timer steps in that case.
    */
   public final CountDownTimer timer;

   public FullScreenLogoLoadListener(FailedInterstitial interstitial, NativeAdData adData, CountDownTimer timer) {
      this.interstitial = interstitial;
      this.adData = adData;
      this.timer = timer;
   }

   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      this.interstitial.findViewById(R.id.ivLogoFullScreen).setOnClickListener(new LogoCloseClickListener(this));
      return false;
   }

   @Override
   public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
      // GONE drops the logo from the layout, so no empty or broken image stays on screen.
      this.interstitial.findViewById(R.id.ivLogoFullScreen).setVisibility(View.GONE);
      // False lets Glide still apply its default failure handling.
      return false;
   }
}
