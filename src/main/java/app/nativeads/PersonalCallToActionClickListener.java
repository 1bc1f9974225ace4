package app.nativeads;

import android.app.Activity;

import java.util.List;

import ads.AppInfo;

/**
 * Opens the store page of the app at index in apps, as the logo does.
 */
public class PersonalCallToActionClickListener extends PersonalLogoClickListener {
    public PersonalCallToActionClickListener(BigNativeAdView adView, Activity activity, List<AppInfo> apps, int index) {
        super(adView, activity, apps, index);
    }
}
