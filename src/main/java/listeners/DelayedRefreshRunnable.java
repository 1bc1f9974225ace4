package listeners;

import com.cymelix.newvideoplayer.Activity.HDMXPlayerMainActivity;

/**
 * The refresh that follows a rename, once the media store has seen it.
 */
public class DelayedRefreshRunnable implements Runnable {
    public HDMXPlayerMainActivity activity;

    public DelayedRefreshRunnable(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAll();
    }
}
