package listeners;

import android.app.Activity;

/**
 * The redirect dialog's "Install Now": opens the store page of packageName.
 */
public class InstallNowClickListener extends UpdateNowClickListener {
    public InstallNowClickListener(Activity activity, String packageName) {
        super(activity, "https://play.google.com/store/apps/details?id=" + packageName);
    }
}
