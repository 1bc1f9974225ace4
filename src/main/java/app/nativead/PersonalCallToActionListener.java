package app.nativead;

import android.app.Activity;

import java.util.List;

import ads.AppInfo;

/**
 * Opens the store page of the app at index in apps, as the logo does.
 */
public class PersonalCallToActionListener extends PersonalLogoClickListener {
    public PersonalCallToActionListener(FailedSmallNativeAdView holder, Activity activity, List<AppInfo> apps, int index) {
        super(holder, activity, apps, index);
    }
}
