/*
 * Countdown that drives the interstitial's backBlocked flag: each tick sets it true and finishing
 * sets it false.
 */
package app.interstitial;

import android.os.CountDownTimer;

import com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial;

// Keeps back navigation blocked while the countdown runs
public class PlaybackFlagCountdownTimer extends CountDownTimer {
   public final FailedInterstitial interstitial;

   public PlaybackFlagCountdownTimer(FailedInterstitial interstitial, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.interstitial = interstitial;
   }

   @Override
   public void onFinish() {
      // Only a natural finish or a direct onFinish call clears the flag; cancel alone would leave
      // it true.
      this.interstitial.backBlocked = false;
   }

   @Override
   public void onTick(long millisUntilFinished) {
      // Re-set on every tick, so the flag stays true even if something clears it mid-countdown.
      this.interstitial.backBlocked = true;
   }
}
