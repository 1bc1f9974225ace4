package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import model.AdClickEvent;

/**
 * Opens the link of a tapped ad: in the store app for type "app", in the browser otherwise.
 */
public class AdClickLauncher {
    public static final String STORE_PACKAGE = "com.android.vending";

    public static void launch(Activity activity, AdClickEvent event) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.openLink));
        if ("app".equals(event.type)) {
            intent.setPackage(STORE_PACKAGE);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without the store app the link opens in the browser.
            activity.startActivity(intent.setPackage(null));
        }
    }
}
