/*
 * Countdown that writes the remaining whole seconds into tvTimer on each tick and, on finish,
 * hides that text and makes the ivClose icon visible.
 */
package app.interstitial;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

public class CloseCountdownTimerAlt extends CountDownTimer {
   public final FailedInterstitial interstitial;

   public CloseCountdownTimerAlt(FailedInterstitial interstitial, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.interstitial = interstitial;
   }

   @Override
   public void onFinish() {
      this.interstitial.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
      this.interstitial.findViewById(R.id.tvTimer).setVisibility(View.GONE);
   }

   /**
    * The extra 1000 makes the integer division round up: 2500 ms left gives 3500 / 1000 = 3, and
    * any value under 1000 gives 1.
    */
   @Override
   public void onTick(long millisUntilFinished) {
      ((TextView)this.interstitial.findViewById(R.id.tvTimer)).setText("" + (millisUntilFinished + 1000L) / 1000L);
   }
}
