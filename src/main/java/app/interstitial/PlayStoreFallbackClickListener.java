/*
 * Click handler that opens the store entry for the package at apps.get(index). It stops the timer,
 * tries the store web page, retries with the market scheme if no activity handles the web link,
 * and shows a long toast if that fails too.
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

public class PlayStoreFallbackClickListener implements View.OnClickListener {
   public final FailedInterstitial interstitial;
   public final CountDownTimer timer;
   public final List<AppInfo> apps;
   public final int index;

   public PlayStoreFallbackClickListener(FailedInterstitial interstitial, CountDownTimer timer, List<AppInfo> apps, int index) {
      this.interstitial = interstitial;
      this.timer = timer;
      this.apps = apps;
      this.index = index;
   }

   @Override
   public void onClick(View view) {
      // Done before launching, so the finished timer state appears even when no store page opens.
      if (this.timer != null) {
         this.timer.cancel();
         this.timer.onFinish();
      }

      try {
         // Only ActivityNotFoundException reaches the fallback; other exceptions here, such as a
         // bad index, propagate.
         this.interstitial.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + (this.apps.get(this.index)).packageName + "&hl=en")));
         AdManager.adShowing = false;
         this.interstitial.finish();
         this.interstitial.activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
      } catch (ActivityNotFoundException notFound) {
         try {
            // Any exception thrown by this second try is caught below.
            this.interstitial.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + (this.apps.get(this.index)).packageName)));
            AdManager.adShowing = false;
            this.interstitial.finish();
            this.interstitial.activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
         } catch (Exception failure) {
            // On this path the interstitial stays open and AdManager.adShowing is left as it was.
            Toast.makeText(this.interstitial.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
         }
      }
   }
}
