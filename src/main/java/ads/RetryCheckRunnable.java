package ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * Shortly after the splash starts: with no connection and the settings needed, the retry dialog
 * shows.
 */
public class RetryCheckRunnable implements Runnable {
    public final ADS_SplashActivity splashActivity;
    public final Dialog dialog;

    public RetryCheckRunnable(Activity context, TextView retryButton, ADS_SplashActivity splashActivity, Dialog dialog) {
        this.splashActivity = splashActivity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!splashActivity.checkConnection() && ADS_SplashActivity.needInternet) {
            dialog.show();
        }
    }
}
