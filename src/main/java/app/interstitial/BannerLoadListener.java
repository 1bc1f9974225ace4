/*
 * Glide listener for the banner image that wires up the banner's click handling only after the
 * image is ready. It carries the interstitial, ad data and timer so that the
 * BannerCloseClickListener it creates can read them later through this object.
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

public class BannerLoadListener implements RequestListener<Drawable> {
   public final FailedInterstitial interstitial;
   public final NativeAdData adData;
   /**
    * May be null; the click listener checks for null before cancelling it.
    */
   public final CountDownTimer timer;

   public BannerLoadListener(FailedInterstitial interstitial, NativeAdData adData, CountDownTimer timer) {
      this.interstitial = interstitial;
      this.adData = adData;
      this.timer = timer;
   }

   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      // Attaching the click listener here means a banner whose image never loads gets no click
      // handler from this class.
      this.interstitial.findViewById(R.id.adBannerQureka).setOnClickListener(new BannerCloseClickListener(this));
      // Returning false lets Glide go on and set the drawable on its target as usual.
      return false;
   }

   @Override
   public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
      // Nothing is changed on failure, and false leaves Glide's own error handling in place.
      return false;
   }
}
