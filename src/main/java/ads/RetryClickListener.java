package ads;

import android.view.View;

import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * The retry dialog's Retry: once the connection is back, the splash starts again.
 */
public class RetryClickListener implements View.OnClickListener {
    public final ADS_SplashActivity splashActivity;
    public final AdCallback listener;

    public RetryClickListener(ADS_SplashActivity splashActivity, AdCallback listener) {
        this.splashActivity = splashActivity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (splashActivity.checkConnection()) {
            listener.onRetry();
        }
    }
}
