package app.debug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.dralerex.states.R;

import app.core2.ModuleInfo;

import app.format.ModuleCatalog;

/**
 * Asks before downloading the module named by the "module-name" string. OK requests the module
 * through DialogClickListener type 1, and Cancel only plays a sound.
 */
public class ModuleInstallDialogFragment extends DialogFragment {
    public static final int requestCode = 0;

    public ModuleInstallDialogFragment() {
        // Required empty public constructor.
    }

    /** The dialog for the module of that name. */
    public static ModuleInstallDialogFragment newInstance(String moduleName) {
        ModuleInstallDialogFragment dialog = new ModuleInstallDialogFragment();
        Bundle args = new Bundle();
        args.putString("module-name", moduleName);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String moduleCode = requireArguments().getString("module-name");

        // Dereferenced without a check, so the code must name a known module.
        ModuleInfo moduleInfo = ModuleCatalog.getModule(moduleCode);

        // Instantiate an AlertDialog.Builder with its constructor.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        String moduleName = getString(moduleInfo.titleRes);
        Context downloadContext = requireContext();

        // A sizeRes of 0 means there is no size resource and gives (0 + 512) / 1024 = 0. A
        // size of 1536 gives 2, and 1535 gives 1.
        int downloadMsgResId = R.string.module_install_dialog;
        // Size from the resources, divided by 1024 with rounding.
        String formattedMessage = downloadContext.getString(
                downloadMsgResId,
                moduleName,
                ((moduleInfo.sizeRes != 0
                        ? requireContext().getResources().getInteger(moduleInfo.sizeRes)
                        : 0) + 512) / 1024);


        // The positive button passes the module code, not the display name.
        builder.setTitle(moduleName)
                .setMessage(formattedMessage)
                .setPositiveButton(
                        R.string.button_ok,
                        new DialogClickListener(1, moduleCode))
                .setNegativeButton(
                        R.string.button_cancel,
                        new DialogSoundListener(1));

        return builder.create();
    }
}
