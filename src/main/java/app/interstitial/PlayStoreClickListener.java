/*
 * Click handler that sends the user to the store listing of the app at the given index in apps. It
 * stops the timer first, then tries an http store link, falls back to the market scheme, and only
 * finishes the interstitial and clears AdManager.adShowing when one launch succeeds.
 */
package app.interstitial;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

import java.util.List;

import ads.AdManager;
import ads.AppInfo;

public class PlayStoreClickListener implements View.OnClickListener {
   public final FailedInterstitial interstitial;
   public final CountDownTimer timer;
   public final List<AppInfo> apps;
   public final int index;

   public PlayStoreClickListener(FailedInterstitial interstitial, CountDownTimer timer, List<AppInfo> apps, int index) {
      this.interstitial = interstitial;
      this.timer = timer;
      this.apps = apps;
      this.index = index;
   }

   @Override
   public void onClick(View view) {
      // Stopping the timer comes first, so its finished state is shown whether or not a launch
      // works; cancel does not call onFinish, hence the direct call.
      if (this.timer != null) {
         this.timer.cancel();
         this.timer.onFinish();
      }

      try {
         // The web link carries an English language parameter; an index out of range for apps
         // throws from get, which this try does not catch.
         this.interstitial.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + (this.apps.get(this.index)).packageName + "&hl=en")));
         // The flag is cleared and the screen finished only after startActivity returns without
         // throwing.
         AdManager.adShowing = false;
         this.interstitial.finish();
         this.interstitial.activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
      } catch (ActivityNotFoundException notFound) {
         // Fall back to the market scheme when no browser handles the web link
         try {
            this.interstitial.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + (this.apps.get(this.index)).packageName)));
            AdManager.adShowing = false;
            this.interstitial.finish();
            this.interstitial.activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
         } catch (Exception failure) {
            // Any exception from the market launch ends here with a long toast.
            // The interstitial stays open.
            Toast.makeText(this.interstitial.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
         }
      }
   }
}
