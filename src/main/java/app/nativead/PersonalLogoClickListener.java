/*
 * Builds an app-type click event carrying a store details link for one listed app and hands it to
 * AdClickLauncher with the activity.
 */
package app.nativead;

import android.app.Activity;
import android.view.View;

import java.util.List;

import ads.AppInfo;
import model.AdClickEvent;
import util.AdClickLauncher;

/**
 * Opens the store page of the app at index in apps. The card stays in place.
 */
public class PersonalLogoClickListener implements View.OnClickListener {
    public final Activity activity;
    public final List<AppInfo> apps;
    public final int index;

    /**
     * holder is not kept, and the big card's subclass passes null for it; index must lie within
     * apps when the click comes.
     */
    public PersonalLogoClickListener(FailedSmallNativeAdView holder, Activity activity, List<AppInfo> apps, int index) {
        this.activity = activity;
        this.apps = apps;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        AdClickEvent event = new AdClickEvent();
        event.type = "app";
        // The package name goes in as is, and hl=en asks for the English store page.
        event.openLink = "https://play.google.com/store/apps/details?id=" + apps.get(index).packageName + "&hl=en";
        AdClickLauncher.launch(activity, event);
    }
}
