/*
 * Binds the main screen's folder rows from parallel name and count lists, while selection state
 * lives on the activity: its actionMode flag, folderPaths list and selected paths. Long presses
 * and the more button go to itemClickListener, as does a tap outside action mode; a tap in action
 * mode instead toggles the row's path in the shared selection, reports the new count to the
 * activity and rebinds that row. itemClickListener has to be set before any row is pressed, as the
 * handlers call it without a null check.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.newvideoplayer.Activity.HDMXPlayerMainActivity;
import com.cymelix.newvideoplayer.R;

import java.util.List;

import callbacks.ItemClickListener;

/**
 * The folder rows (cv_roe_main) of the main screen, with the folder's name and video count. A long
 * press enters selection; in selection a tap toggles the folder, otherwise it opens it. The more
 * button opens the row's sheet.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
    /**
     * folderNames, folderNumbers and the activity's folderPaths must share order and length, since
     * one position indexes all three while getItemCount counts folderNames only.
     */
    public List<String> folderNames;
    public List<String> folderNumbers;
    public HDMXPlayerMainActivity activity;
    /** The selected folder paths: the activity's list. */
    public List<String> selectedPaths;
    public ItemClickListener itemClickListener;

    public FolderAdapter(List<String> folderNames, List<String> folderNumbers, HDMXPlayerMainActivity activity) {
        this.folderNames = folderNames;
        this.folderNumbers = folderNumbers;
        this.activity = activity;
        // Shares the activity's list rather than a copy, so toggles made here are seen by the
        // activity.
        this.selectedPaths = activity.selectedPaths;
    }

    /**
     * Later toggles go to the list given here, since the click handler reads this field at click
     * time.
     */
    public void updateSelection(List<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_folder_main, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        holder.name.setText(folderNames.get(position));
        holder.count.setText(folderNumbers.get(position) + " Videos");
        // A row shows as activated only while action mode is on, so paths left in the list do not
        // show once it ends.
        holder.itemView.setActivated(activity.actionMode && selectedPaths.contains(activity.folderPaths.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, since rows can move after they were bound.
                int pos = holder.getBindingAdapterPosition();
                if (!activity.actionMode) {
                    itemClickListener.onItemChildClick(view, pos);
                    return;
                }
                String path = activity.folderPaths.get(pos);
                // remove returns false when the path was absent, so one call deselects and,
                // failing that, the add selects: a first tap on a folder adds its path, a second
                // removes it.
                if (!selectedPaths.remove(path)) {
                    selectedPaths.add(path);
                }
                // The count is the list's size, e.g. 3 after three different folders are tapped.
                activity.selectedIndex = selectedPaths.size();
                activity.updateSelectionCount(activity.selectedIndex);
                // Rebinding only this row refreshes its activated state.
                notifyItemChanged(pos);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemClickListener.onItemClick(view, holder.getBindingAdapterPosition());
                // Returning true consumes the long press so no tap follows it.
                return true;
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemChildClick(view, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folderNames.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView count;
        public View more;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_row_folderName);
            count = itemView.findViewById(R.id.tv_row_folderCount);
            more = itemView.findViewById(R.id.img_row_more);
        }
    }
}
