package adapter;

import android.app.Activity;

import java.util.List;

import adapters.AppListAdapter;
import ads.AppInfo;

/**
 * The start screen's grid of apps, shown as the back screen's.
 */
public class MoreAppsAdapter extends AppListAdapter {
    public MoreAppsAdapter(Activity activity, List<AppInfo> apps) {
        super(activity, apps);
    }
}
