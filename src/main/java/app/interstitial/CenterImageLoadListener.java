/*
 * Glide listener for the centered icon image that changes the layout only when loading fails. On
 * success it does nothing; on failure it removes the icon card and enlarges the centered
 * description so the text takes its place.
 */
package app.interstitial;

import android.view.View;
import android.widget.TextView;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class CenterImageLoadListener implements RequestListener<Drawable> {
   public final FailedInterstitial interstitial;

   public CenterImageLoadListener(FailedInterstitial interstitial) {
      this.interstitial = interstitial;
   }

   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      return false;
   }

   @Override
   public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
      // GONE rather than INVISIBLE frees the icon's space, and setTextSize with a plain float uses
      // scaled-pixel units, so the description grows to 35 sp.
      this.interstitial.findViewById(R.id.cvPersonalImageIconCenter).setVisibility(View.GONE);
      ((TextView)this.interstitial.findViewById(R.id.adPersonalDescriptionCenter)).setTextSize(35.0F);
      // False keeps Glide's default failure handling on the target.
      return false;
   }
}
