/*
 * Glide listener for the promoted app's icon. When the icon loads it slides the icon card in and
 * makes it open the app's store page through PlayStoreClickListener; when loading fails it removes
 * the card and enlarges the description. The apps list and index pick which app's package the
 * store link uses.
 */
package app.interstitial;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import java.util.List;

import ads.AppInfo;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class PersonalImageLoadListener implements RequestListener<Drawable> {
   public final FailedInterstitial interstitial;
   public final CountDownTimer timer;
   public final List<AppInfo> apps;
   /**
    * Position in apps of the promoted app; it must be a valid index, because the click listener
    * calls apps.get(index) when tapped.
    */
   public final int index;

   public PersonalImageLoadListener(FailedInterstitial interstitial, CountDownTimer timer, List<AppInfo> apps, int index) {
      this.interstitial = interstitial;
      this.timer = timer;
      this.apps = apps;
      this.index = index;
   }

   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      // The icon card slides in only after its image is ready, so a failed load never animates an
      // empty card.
      this.interstitial.slideDownIn(this.interstitial.findViewById(R.id.cvPersonalImageIcon), 1000);
      // The icon listener gets the interstitial, timer, apps and index of this object.
      this.interstitial.findViewById(R.id.cvPersonalImageIcon).setOnClickListener(new PlayStoreClickListener(this.interstitial, this.timer, this.apps, this.index));
      // False lets Glide still put the drawable on its target.
      return false;
   }

   @Override
   public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
      // Without an icon, the description takes the freed space with larger text
      this.interstitial.findViewById(R.id.cvPersonalImageIcon).setVisibility(View.GONE);
      ((TextView)this.interstitial.findViewById(R.id.adPersonalDescription)).setTextSize(35.0F);
      // False keeps Glide's own failure handling after the layout change.
      return false;
   }
}
