package app.interstitial;

import android.os.CountDownTimer;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import listener.ImageLoadCallback;
import target.ImageTarget;
import source.DataSource;
import exception.ImageLoadException;

/**
 * Image callback for the full image, paired with FullImageCloseClickListener instead of
 * CloseButtonClickListener.
 */
public class FullImageLoadListenerAlt implements ImageLoadCallback {
   public final FailedInterstitial interstitial;
   public final NativeAdData adData;
   public final CountDownTimer timer;

   public FullImageLoadListenerAlt(FailedInterstitial interstitial, NativeAdData adData, CountDownTimer timer) {
      this.interstitial = interstitial;
      this.adData = adData;
      this.timer = timer;
   }

   @Override
   public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
      // The image becomes clickable only once it has loaded.
      this.interstitial.findViewById(R.id.ivFullImage).setOnClickListener(new FullImageCloseClickListener(this));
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
