/*
 * Handles a dialog button press whose effect depends on type, with data holding the object that
 * type needs. Type 0 dismisses the DebugDialogFragment in data. Type 1 requests the named module
 * and plays a click. Any other type resets progress for the MenuEntry in data, or for everything
 * when data is null, then plays a click.
 */
package app.debug;

import android.content.DialogInterface;

import app.core2.MenuEntry;
import app.core2.ModeRegistry;
import app.download.DynamicDelivery;
import app.language.SoundPlayer;

import com.dralerex.states.R;

import app.events.ResetProgressEvent;

import org.greenrobot.eventbus.EventBus;

/** Class-based click listener. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * Its runtime class must match type, otherwise the cast in onClick throws ClassCastException.
     */
    public final Object data;

    public DialogClickListener(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int button) {
        switch (type) {
        case 0: {
            DebugDialogFragment dialogFragment = (DebugDialogFragment) data;
            dialogFragment.dismiss();
            break;
        }
        case 1: {
            String moduleName = (String) data;
            DynamicDelivery.getInstance().requestModule(moduleName);
            SoundPlayer.play(R.raw.button);
            break;
        }
        default: {
            MenuEntry menuEntry = (MenuEntry) data;

            if (menuEntry != null)
                ModeRegistry.resetProgress(menuEntry);
            else
                ModeRegistry.resetAllProgress();
            // The event carries the same entry, null included, so it records whether one entry or
            // all progress was reset.
            EventBus.getDefault().post(new ResetProgressEvent(menuEntry));

            SoundPlayer.play(R.raw.button);
            break;
        }
        }
    }
}
