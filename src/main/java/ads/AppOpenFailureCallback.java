package ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * The settings could not be fetched: the retry dialog shows when the app needs them, else the app
 * goes on.
 */
public class AppOpenFailureCallback implements Response.ErrorListener {
    public final Dialog dialog;
    public final AdCallback listener;

    public AppOpenFailureCallback(Activity context, Dialog dialog, TextView retryButton,
                                  ADS_SplashActivity splashActivity, AdCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (ADS_SplashActivity.needInternet) {
            dialog.show();
        } else {
            listener.onProceed();
        }
    }
}
