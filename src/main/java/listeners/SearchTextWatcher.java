/*
 * A text watcher that rebuilds the activity's searchResults after each edit and gives them to the
 * search list in a new adapter; only afterTextChanged does any work.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.cymelix.newvideoplayer.Activity.HDMXPlayerMainActivity;

import java.util.ArrayList;

import adapters.VideoAdapter;
import models.VideoItem;

/**
 * The search field: lists the videos whose names hold the typed text, ignoring case.
 */
public class SearchTextWatcher implements TextWatcher {
    public HDMXPlayerMainActivity activity;

    public SearchTextWatcher(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both the text and the names are lowercased, so typing "CAT" matches "my_cat.mp4".
        String text = s.toString().toLowerCase();
        activity.searchResults = new ArrayList<>();
        // Empty text leaves searchResults empty, so clearing the field empties the list instead of
        // showing every video.
        if (!text.isEmpty()) {
            for (VideoItem video : activity.videoList) {
                if (video.name.toLowerCase().contains(text)) {
                    activity.searchResults.add(video);
                }
            }
        }
        activity.searchRecyclerView.setAdapter(new VideoAdapter(activity.searchResults, activity));
    }
}
