package app.interstitial;

import android.view.View;
import android.widget.TextView;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import listener.ImageLoadCallback;
import target.ImageTarget;
import source.DataSource;
import exception.ImageLoadException;

/**
 * Image callback for the centered icon. It changes the layout only when loading fails.
 */
public class CenterImageLoadListener implements ImageLoadCallback {
   public final FailedInterstitial interstitial;

   public CenterImageLoadListener(FailedInterstitial interstitial) {
      this.interstitial = interstitial;
   }

   @Override
   public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
      return false;
   }

   @Override
   public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
      // Without the icon, the centered description takes the freed space with 35sp text.
      this.interstitial.findViewById(R.id.cvPersonalImageIconCenter).setVisibility(View.GONE);
      ((TextView)this.interstitial.findViewById(R.id.adPersonalDescriptionCenter)).setTextSize(35.0F);
      return false;
   }
}
