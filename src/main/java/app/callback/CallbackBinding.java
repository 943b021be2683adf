/*
 * A preference change listener that approves every change.
 */
package app.callback;

import androidx.preference.Preference;

/**
 * Kind 4: accepts each new value of the settings' volume slider; the settings screen follows the
 * stored value to switch the icon.
 */
public final class CallbackBinding implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final Object owner;

    public CallbackBinding(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
