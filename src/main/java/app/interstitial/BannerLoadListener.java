package app.interstitial;

import android.os.CountDownTimer;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import listener.ImageLoadCallback;
import target.ImageTarget;
import source.DataSource;
import exception.ImageLoadException;

/**
 * Image callback for the banner. The banner becomes clickable only after its image loads.
 */
public class BannerLoadListener implements ImageLoadCallback {
   public final FailedInterstitial interstitial;
   public final NativeAdData adData;
   public final CountDownTimer timer;

   public BannerLoadListener(FailedInterstitial interstitial, NativeAdData adData, CountDownTimer timer) {
      this.interstitial = interstitial;
      this.adData = adData;
      this.timer = timer;
   }

   @Override
   public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
      // The close listener reads the ad data and timer back through this holder.
      this.interstitial.findViewById(R.id.adBannerQureka).setOnClickListener(new BannerCloseClickListener(this));
      return false;
   }

   /**
    * On failure the banner gets no click handler and stays in the layout.
    */
   @Override
   public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
      return false;
   }
}
