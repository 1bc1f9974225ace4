/*
 * A bottom sheet that shows a name from its arguments with three actions. A tap maps the view to
 * an action string, passes it to the host activity's ActionListener together with the "pos"
 * argument, and then closes the sheet.
 */
package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cymelix.newvideoplayer.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The folder row's sheet: Properties, Rename and Delete for the row at "pos", reported to the
 * activity.
 */
public class ActionBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    public interface ActionListener {
        void onPopupAction(String actionName, int position);
    }

    public ActionListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast makes the host activity a required ActionListener; a host that does not
        // implement it throws ClassCastException on attach.
        listener = (ActionListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_folder_action, container, false);
        ((TextView) view.findViewById(R.id.tv_sheet_name)).setText(requireArguments().getString("name_file"));
        view.findViewById(R.id.tv_sheet_properties).setOnClickListener(this);
        view.findViewById(R.id.tv_sheet_rename).setOnClickListener(this);
        view.findViewById(R.id.tv_sheet_delete).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Any view other than properties and rename counts as delete, which holds because only the
        // three views wired above get this listener.
        String action = view.getId() == R.id.tv_sheet_properties ? "properties_main"
                : view.getId() == R.id.tv_sheet_rename ? "rename_main" : "delete_main";
        listener.onPopupAction(action, requireArguments().getInt("pos"));
        dismiss();
    }
}
