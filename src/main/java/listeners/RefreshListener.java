/*
 * A swipe-to-refresh handler that reloads the activity's folders and then stops the spinner
 * itself.
 */
package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cymelix.newvideoplayer.Activity.HDMXPlayerMainActivity;

/**
 * Pull to refresh: scans the folders again.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public HDMXPlayerMainActivity activity;

    public RefreshListener(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshAll();
        // The layout keeps showing its indicator until told otherwise, so it is cleared once
        // refreshAll returns.
        activity.swipeRefresh.setRefreshing(false);
    }
}
