/*
 * Builds the reset-progress confirmation dialog. It reads an optional group-name argument and
 * looks that group up in ModeRegistry. When found, the group's title is appended in parentheses to
 * the dialog title. The OK button's DialogClickListener carries that group, or null when no name
 * was given or none was found.
 */
package app.debug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.core2.MenuEntry;
import app.core2.ModeRegistry;

import com.dralerex.states.R;

public class ResetProgressDialogFragment extends DialogFragment {
    public static final int defaultCode = 0;


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = getArguments();
        // getArguments must be non-null here, because getString is called on its result directly.
        String groupName = b.getString("group-name");

        MenuEntry group = null;
        if (groupName != null)
            group = ModeRegistry.find(groupName);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        Resources res = getResources();

        if (group != null) {
            String groupTitle = res.getString(R.string.Reset_Progress);
            groupName = res.getString(group.titleRes);
            // Example: with the reset title text A and the group title text B, the dialog title
            // reads A (B).
            String title = String.format("%s (%s)", groupTitle, groupName);
            builder.setTitle(title);
        } else {
            builder.setTitle(R.string.Reset_Progress);
        }

        builder.setMessage(R.string.Reset_all_progress);
        // group may be null here, which the OK listener receives as it is. Cancel only gets a
        // DialogSoundListener with 3.
        builder.setPositiveButton(R.string.button_ok, new DialogClickListener(2, group))
                .setNegativeButton(R.string.button_cancel, new DialogSoundListener(3));

        return builder.create();
    }
}
