/*
 * Glide listener for the full-screen image that makes the image clickable only once it has loaded.
 * It keeps the interstitial, ad data and timer so the CloseButtonClickListener it attaches can
 * launch the ad and close the screen.
 */
package app.interstitial;

import android.os.CountDownTimer;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class FullImageLoadListener implements RequestListener<Drawable> {
   public final FailedInterstitial interstitial;
   public final NativeAdData adData;
   /**
    * Can be null; the click listener guards against that before cancelling.
    */
   public final CountDownTimer timer;

   public FullImageLoadListener(FailedInterstitial interstitial, NativeAdData adData, CountDownTimer timer) {
      this.interstitial = interstitial;
      this.adData = adData;
      this.timer = timer;
   }

   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      // A failed load leaves ivFullImage without this click handler.
      this.interstitial.findViewById(R.id.ivFullImage).setOnClickListener(new CloseButtonClickListener(this));
      // Returning false lets Glide place the drawable on the target itself.
      return false;
   }

   @Override
   public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
      return false;
   }
}
