/*
 * Click listener that builds an AdClickEvent from its AdLogoLoadListener's ad type and openLink
 * and launches it with that listener's activity.
 */
package app.nativead;

import android.view.View;

import model.AdClickEvent;

import util.AdClickLauncher;

public class AdLogoClickListener implements View.OnClickListener {
    public final AdLogoLoadListener host;
    @Override
    public void onClick(View v) {
        AdClickEvent event = new AdClickEvent();
        event.type = host.ad.type;
        event.openLink = host.ad.openLink;
        AdClickLauncher.launch(host.activity, event);
    }

    public AdLogoClickListener(AdLogoLoadListener host) {
        this.host = host;
    }
}
