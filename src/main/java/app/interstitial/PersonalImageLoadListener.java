package app.interstitial;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import java.util.List;

import ads.AppInfo;
import listener.ImageLoadCallback;
import target.ImageTarget;
import source.DataSource;
import exception.ImageLoadException;

/**
 * Loads the icon for the app at index in apps and sets up the icon's click once the image arrives.
 */
public class PersonalImageLoadListener implements ImageLoadCallback {
   public final FailedInterstitial interstitial;
   public final CountDownTimer timer;
   public final List<AppInfo> apps;
   public final int index;

   public PersonalImageLoadListener(FailedInterstitial interstitial, CountDownTimer timer, List<AppInfo> apps, int index) {
      this.interstitial = interstitial;
      this.timer = timer;
      this.apps = apps;
      this.index = index;
   }

   @Override
   public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
      // Animation and click handler are applied only on success. A failed load hides the icon
      // instead.
      this.interstitial.slideDownIn(this.interstitial.findViewById(R.id.cvPersonalImageIcon), 1000);
      // The icon listener reads the interstitial, timer, apps and index back through this object.
      this.interstitial.findViewById(R.id.cvPersonalImageIcon).setOnClickListener(new PersonalIconClickListener(this));
      return false;
   }

   /**
    * Both callbacks return false and leave the result to the image loader's own handling.
    */
   @Override
   public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
      // Without an icon, the description takes the freed space with larger text
      this.interstitial.findViewById(R.id.cvPersonalImageIcon).setVisibility(View.GONE);
      ((TextView)this.interstitial.findViewById(R.id.adPersonalDescription)).setTextSize(35.0F);
      return false;
   }
}
