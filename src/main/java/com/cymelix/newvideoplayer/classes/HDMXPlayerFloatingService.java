package com.cymelix.newvideoplayer.classes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The floating player's service, which the main screen stops before it opens the full player.
 * Nothing in the app starts a floating player, so it holds none.
 */
public class HDMXPlayerFloatingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
