package ads;

import android.app.Dialog;
import android.content.Intent;

/**
 * Runs once the loading dialog before an ad has been seen: closes the dialog, shows the
 * interstitial and starts the screen for a result.
 */
public class AdDelayedLaunch implements Runnable {
    public final AdManager adManager;
    public final Intent intent;
    public final int requestCode;
    public final Dialog dialog;

    public AdDelayedLaunch(AdManager adManager, Intent intent, int requestCode, Dialog dialog) {
        this.adManager = adManager;
        this.intent = intent;
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        adManager.googleAdOne.show();
        AdManager.currentActivity.startActivityForResult(intent, requestCode);
    }
}
