/*
 * Gives dialog buttons an audible click with no other effect. LanguageDialogFragment and
 * ModuleInstallDialogFragment attach it to their cancel buttons.
 */
package app.debug;

import android.content.DialogInterface;

import app.language.SoundPlayer;

import com.dralerex.states.R;

/**
 * Common {@link DialogInterface.OnClickListener}.
 * Plays sound and does nothing else.
 */
public final class DialogSoundListener implements DialogInterface.OnClickListener {
    /**
     * Chooses a branch in onClick, but every branch makes the same call. Any value, such as the 0
     * and 1 passed by callers, plays R.raw.button.
     */
    public final int type;

    public DialogSoundListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
        case 0: {
            SoundPlayer.play(R.raw.button);
            break;
        }
        case 1: {
            SoundPlayer.play(R.raw.button);
            break;
        }
        case 2: {
            SoundPlayer.play(R.raw.button);
            break;
        }
        default: {
            SoundPlayer.play(R.raw.button);
            break;
        }
        }
    }
}
