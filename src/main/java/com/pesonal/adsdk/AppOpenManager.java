package com.pesonal.adsdk;

import android.app.Activity;

/**
 * Keeps the activity in front, where an app-open ad shows. The ad SDK stand-ins serve no app-open
 * ad, so none is loaded.
 */
public class AppOpenManager {
    public static Activity currentActivity;

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
