package listeners;

import android.app.Activity;

import java.util.List;

import ads.AppInfo;

/**
 * A tap on an app of the start screen's grid opens its store page.
 */
public class MoreAppsItemClickListener extends AppItemClickListener {
    public MoreAppsItemClickListener(Activity activity, List<AppInfo> apps) {
        super(activity, apps);
    }
}
