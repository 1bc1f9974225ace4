/*
 * Countdown that shows whole seconds left in the tvTimer text and, when done, swaps that text for
 * the ivClose icon. The close listeners also call its onFinish directly after cancel to reveal the
 * close icon at once.
 */
package app.interstitial;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.cymelix.newvideoplayer.R;
import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

public class CloseCountdownTimer extends CountDownTimer {
   public final FailedInterstitial interstitial;

   public CloseCountdownTimer(FailedInterstitial interstitial, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.interstitial = interstitial;
   }

   @Override
   public void onFinish() {
      this.interstitial.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
      this.interstitial.findViewById(R.id.tvTimer).setVisibility(View.GONE);
   }

   /**
    * Adding 1000 before dividing rounds up: 4300 ms left shows (4300 + 1000) / 1000 = 5, and 999
    * ms shows 1, so the text never reads 0 before onFinish hides it.
    */
   @Override
   public void onTick(long millisUntilFinished) {
      ((TextView)this.interstitial.findViewById(R.id.tvTimer)).setText("" + (millisUntilFinished + 1000L) / 1000L);
   }
}
