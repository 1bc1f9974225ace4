package listeners;

import android.content.DialogInterface;

import com.cymelix.newvideoplayer.Activity.HDMXPlayerMainActivity;

/**
 * Cancel of the rename dialog: leaves selection, as the delete dialog's Cancel does.
 */
public class RenameCancelListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity activity;

    public RenameCancelListener(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resetActionMode();
    }
}
