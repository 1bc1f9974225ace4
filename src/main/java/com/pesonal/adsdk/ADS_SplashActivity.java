package com.pesonal.adsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the launcher screen: the state of the settings load that the splash, its retry
 * dialog and SettingsRequest share.
 */
public class ADS_SplashActivity extends AppCompatActivity {
    /** Whether the app waits for the settings (retry dialog) instead of going on without them. */
    public static boolean needInternet;
    public static boolean isConnected;
    /** The settings address with its query. */
    public static String url;
    public static Handler retryHandler;
    public static Runnable retryRunnable;
    public static Handler handler;
    public static Runnable timeoutTask;

    /**
     * Reads the network state into isConnected and returns it.
     */
    public boolean checkConnection() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        isConnected = info != null && info.isConnected();
        return isConnected;
    }

    /**
     * An app-open ad can only load and show with a connection.
     */
    public boolean canShowAppOpenAd() {
        return checkConnection();
    }
}
