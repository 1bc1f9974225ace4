package callbacks;

import android.view.View;

/**
 * Row events of the folder and video lists: a long press on a folder, and a tap on a row or its
 * more button.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);

    void onItemChildClick(View view, int position);
}
