package listeners;

import com.cymelix.newvideoplayer.SplashExit.Activity.StartActivity;

import adapter.MoreAppsAdapter;

/**
 * Puts the adapter on the start screen's app grid.
 */
public class MoreAppsAdapterRunnable extends AppListUpdater {
    public MoreAppsAdapterRunnable(StartActivity activity, MoreAppsAdapter adapter) {
        super(activity.moreAppsGrid, adapter);
    }
}
