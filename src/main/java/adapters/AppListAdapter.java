/*
 * Backs a list or grid view with a list of AppInfo: each cell is inflated from item_app_grid only
 * when no recycled view is given, then gets its name text set and its icon loaded by Glide from
 * the icon link.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymelix.newvideoplayer.R;

import java.util.List;

import ads.AppInfo;

/**
 * A grid of the settings' apps: each cell shows the app's icon and name.
 */
public class AppListAdapter extends BaseAdapter {
    public final Activity activity;
    public final List<AppInfo> apps;

    /**
     * Keeps the caller's list itself, not a copy; the count and every cell read it on each call.
     */
    public AppListAdapter(Activity activity, List<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the app.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with attachToRoot false lets the parent lay the cell out; a recycled
            // convertView skips this and only has its text and image replaced.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_app_grid, parent, false);
        }
        AppInfo app = apps.get(position);
        ((TextView) convertView.findViewById(R.id.app_name)).setText(app.appName);
        // Glide is bound to the activity, so the load follows that activity's lifecycle.
        Glide.with(activity).load(app.iconUrl).into((ImageView) convertView.findViewById(R.id.app_icon));
        return convertView;
    }
}
