/*
 * A click handler for an adapter view of apps. The clicked position indexes apps, so that list
 * must be in the same order as the adapter's items. The chosen app's package name goes to
 * AppShareUtils.rateApp.
 */
package listeners;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import ads.AppInfo;
import appshare.AppShareUtils;

/**
 * A tap on an app of the grid opens its store page.
 */
public class AppItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity activity;
    public final List<AppInfo> apps;

    public AppItemClickListener(Activity activity, List<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppShareUtils.rateApp(activity, apps.get(position).packageName);
    }
}
