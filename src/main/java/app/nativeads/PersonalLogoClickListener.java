package app.nativeads;

import android.app.Activity;

import java.util.List;

import ads.AppInfo;

/**
 * Opens the store page of the app at index in apps, as the small card's logo does.
 */
public class PersonalLogoClickListener extends app.nativead.PersonalLogoClickListener {
    public PersonalLogoClickListener(BigNativeAdView adView, Activity activity, List<AppInfo> apps, int index) {
        super(null, activity, apps, index);
    }
}
