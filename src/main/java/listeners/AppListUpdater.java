/*
 * A Runnable that sets an adapter on a grid, taken from the back screen or, through the protected
 * constructor, given by a subclass. Run it on the main thread, since it touches a view.
 */
package listeners;

import android.widget.GridView;
import android.widget.ListAdapter;

import com.cymelix.newvideoplayer.SplashExit.Activity.BackActivity;

/**
 * Puts the adapter on the back screen's app grid.
 */
public class AppListUpdater implements Runnable {
    public final GridView grid;
    public final ListAdapter adapter;

    public AppListUpdater(BackActivity activity, ListAdapter adapter) {
        this(activity.appList, adapter);
    }

    protected AppListUpdater(GridView grid, ListAdapter adapter) {
        this.grid = grid;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        grid.setAdapter(adapter);
    }
}
