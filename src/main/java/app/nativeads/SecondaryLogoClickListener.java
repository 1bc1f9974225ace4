/*
 * Handles a click on the logo of a default-branch card: it reads the type and openLink from its
 * load listener's ad data into an AdClickEvent and passes it to AdClickLauncher.
 */
package app.nativeads;

import android.view.View;

import model.AdClickEvent;

import util.AdClickLauncher;

public class SecondaryLogoClickListener implements View.OnClickListener {

    public final SecondaryLogoLoadListener listener;

    public SecondaryLogoClickListener(SecondaryLogoLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        AdClickEvent event = new AdClickEvent();
        event.type = listener.adData.type;
        event.openLink = listener.adData.openLink;
        AdClickLauncher.launch(listener.activity, event);
    }
}
