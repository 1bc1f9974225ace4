package app.interstitial;

import android.os.CountDownTimer;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import listener.ImageLoadCallback;
import target.ImageTarget;
import source.DataSource;
import exception.ImageLoadException;

/**
 * Image callback for the full image. The image becomes clickable only after it loads.
 */
public class FullImageLoadListener implements ImageLoadCallback {
   public final FailedInterstitial interstitial;
   public final NativeAdData adData;
   public final CountDownTimer timer;

   public FullImageLoadListener(FailedInterstitial interstitial, NativeAdData adData, CountDownTimer timer) {
      this.interstitial = interstitial;
      this.adData = adData;
      this.timer = timer;
   }

   @Override
   public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
      // The close listener reads the ad data and timer back through this holder.
      this.interstitial.findViewById(R.id.ivFullImage).setOnClickListener(new CloseButtonClickListener(this));
      return false;
   }

   /**
    * On failure no click handler is set, so tapping the image does nothing.
    */
   @Override
   public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
      return false;
   }
}
