/*
 * A click handler that hands the tapped view to the activity's showPopMenu and keeps no state
 * beyond the activity.
 */
package listeners;

import android.view.View;

import com.cymelix.newvideoplayer.Activity.HDMXPlayerMainActivity;

/**
 * The toolbar's menu button: opens the main menu.
 */
public class ToolbarImageClickListener implements View.OnClickListener {
    public HDMXPlayerMainActivity activity;

    public ToolbarImageClickListener(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPopMenu(view);
    }
}
