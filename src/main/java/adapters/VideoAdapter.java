/*
 * Shows the names of a list of VideoItem in rows inflated from row_video_list; each row's tap is
 * passed on with the row's current adapter position, and the listener alone decides what the tap
 * does.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.newvideoplayer.R;

import java.util.List;

import callbacks.ItemClickListener;
import models.VideoItem;

/**
 * Video rows (cv_row_videoList) of the search results and of a folder's list; a tap goes to the
 * listener's onItemChildClick.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    public List<VideoItem> videos;
    public ItemClickListener itemClickListener;

    /**
     * The list is held, not copied; getItemCount and binding read it live, so the adapter must be
     * notified after callers change it.
     */
    public VideoAdapter(List<VideoItem> videos, ItemClickListener itemClickListener) {
        this.videos = videos;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        holder.name.setText(videos.get(position).name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the row is tapped rather than captured at bind time,
                // so it still matches the row after items above it are inserted or removed.
                itemClickListener.onItemChildClick(view, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_row_videoName);
        }
    }
}
