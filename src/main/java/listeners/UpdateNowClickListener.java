/*
 * A click handler that builds an ad click event of type "app" for storeLink and hands it to
 * AdClickLauncher. The link then opens in the store app, or in the browser when that app is
 * absent.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import model.AdClickEvent;
import util.AdClickLauncher;

/**
 * The update dialog's "Update Now": opens the store page at storeLink.
 */
public class UpdateNowClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String storeLink;

    public UpdateNowClickListener(Activity activity, String storeLink) {
        this.activity = activity;
        this.storeLink = storeLink;
    }

    @Override
    public void onClick(View view) {
        AdClickEvent event = new AdClickEvent();
        event.type = "app";
        event.openLink = storeLink;
        AdClickLauncher.launch(activity, event);
    }
}
