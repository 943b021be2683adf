package app.quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.e_2;
import androidx.fragment.app.m0_2;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import com.dralerex.states.R;

import app.callback.CallbackBinding;
import app.consent.ConsentManager;
import app.core.AdsHelper;
import app.core.AnswerFormatter;
import app.debug.LanguageDialogFragment;
import app.debug.ResetProgressDialogFragment;
import app.language.AnimationConfig;
import app.language.AppInfo;
import app.language.SoundPlayer;
import app.log.Logger;
import app.preference.PendingRunnable;
import app.preference.PreferenceFragment;
import app.preference.PreferenceManager;
import app.privacy.ConsentStatus;
import compat.ClickListener;
import app.util.VolumeUtils;

public class SettingsFragment extends PreferenceFragment implements QuizQuestion, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        PreferenceManager preferenceManager = this.preferenceManager;
        // The file name is set and the cached instance cleared before inflating, so the XML
        // preferences use the same "app_settings" file that the listener below is registered on.
        preferenceManager.sharedPreferencesName = "app_settings";
        preferenceManager.sharedPreferences = null;
        setPreferencesFromResource(rootKey, R.xml.preferences);

        // --- LANGUAGE PREFERENCE ---
        Preference langPref = findPreference("language");
        if (langPref != null) {
            AppInfo appInfo = AnswerFormatter.getInstance().appInfo;
            if (appInfo != null) {
                langPref.x(appInfo.name);
            }
            langPref.U = new ClickListener(8, this);
            langPref.i();
        }

        // --- PRIVACY PREFERENCE: hidden unless privacy options are required ---
        Preference privacyPref = findPreference("privacy");
        if (privacyPref != null) {
            // This only runs when privacy options are not REQUIRED and the flag is still set. The
            // flag is cleared first, so it runs at most once per flag change.
            if (ConsentManager.getInstance().consentInformation.getPrivacyOptionsStatus() != ConsentStatus.REQUIRED
                    && privacyPref.F) {
                privacyPref.F = false;
                PendingRunnable listener = privacyPref.P;
                if (listener != null) {
                    // Removing the callback before posting leaves at most one copy of the runnable
                    // queued on the handler.
                    Handler handler = listener.handler;
                    e_2 runnable = listener.runnable;
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                }
            }
        }

        // --- VOLUME CONTROL ---
        Preference volumePref = findPreference("sound_volume");
        if (volumePref instanceof SeekBarPreference) {
            SeekBarPreference volSeek = (SeekBarPreference) volumePref;
            int max = volSeek.X;
            // The value is raised to at least 10, and the preference is refreshed only when the
            // stored value actually changes.
            if (max < 10) max = 10;
            if (max != volSeek.Y) {
                volSeek.Y = max;
                volSeek.i();
            }
            updateVolumeIcon(volumePref);
            volumePref.n = new CallbackBinding(4, this);
        }


        // This registration must stay paired with the unregister in U(), on the same
        // "app_settings" file.
        SharedPreferences prefs = l0().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        boolean enabled = AnimationConfig.enabled;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("sound_volume".equals(key)) {
            updateVolumeIcon(findPreference("sound_volume"));
        }
    }


    @Override
    public final void U() {
        // Unregister the preference change listener
        l0().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.U();
    }

    public final void updateVolumeIcon(Preference dummypreference) {
        Context context = B();
        if (dummypreference == null || context == null) {
            return;
        }
        float volume = VolumeUtils.getVolume(context, 1.0f);
        // A zero, negative or NaN volume shows the muted icon.
        boolean isMuted = !(volume > 0.0f);
        int iconResId;
        if (isMuted) {
            iconResId = R.drawable.icon_sound_off;
        } else {
            iconResId = R.drawable.icon_sound_on;
        }
        dummypreference.x(iconResId);
    }

    // --- PREFERENCE DIALOGS ---
    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        Logger.debug("dialog for: %s", preference.u_2);
        m0_2 fm = null;
        if (L()) {
            fm = D();
        }
        // If the fragment is not attached, or a "dialog" fragment is already shown, nothing opens
        // and no sound plays. This stops dialogs from stacking.
        if (fm == null || fm.D("dialog") != null) {return;}

       // Only "language" gets a custom dialog. Every other key goes to the superclass, and both
       // paths play the button sound.
       switch (preference.u_2) {
           case "language":
               new LanguageDialogFragment().t0(fm);
               SoundPlayer.play(R.raw.button);
                return;
        }
        super.onDisplayPreferenceDialog(preference);
        SoundPlayer.play(R.raw.button);
    }
    // --- PREFERENCE CLICKS ---
    private int getChildIndex(String key) {
        // Unknown keys map to -1 and fall through to the superclass. The index constants must stay
        // distinct because they are used as case labels.
        return switch (key) {
            case "sound_volume" -> VOLUME_INDEX;
            case "reset" -> RESET_INDEX;
            case "contact_developers" -> CONTACT_DEVELOPERS_INDEX;
            case "privacy" -> PRIVACY_INDEX;
            default -> -1;
        };
    }
    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        switch (getChildIndex(preference.u_2)) {
            case VOLUME_INDEX:
                int maxVolume = VolumeUtils.getVolumeLevel(l0());
                if (preference instanceof SeekBarPreference) {
                    SeekBarPreference volSeek = (SeekBarPreference) preference;
                    volSeek.A(maxVolume, true);
                }
                return true;
            case CONTACT_DEVELOPERS_INDEX:
                AdsHelper.contactDevelopers(z());
                SoundPlayer.play(R.raw.button);
                return true;
            case PRIVACY_INDEX:
                ConsentManager.getInstance().loadConsent(z());
                SoundPlayer.play(R.raw.button);
                return true;
            // The click is consumed even when the fragment is not attached and no dialog is shown.
            case RESET_INDEX:
                m0_2 fm = null;
                if (L()) {
                    fm = D();
                }
                if (fm != null) {
                    ResetProgressDialogFragment resetDialog = new ResetProgressDialogFragment();
                    Bundle args = new Bundle();
                    resetDialog.o0(args);

                    resetDialog.t0(fm);
                    SoundPlayer.play(R.raw.button);
                }
                return true;
            default:
                return super.onPreferenceTreeClick(preference);
        }

    }
    private static final int CONTACT_DEVELOPERS_INDEX = 0;
    private static final int PRIVACY_INDEX = 1;
    private static final int RESET_INDEX = 2;
    private static final int VOLUME_INDEX = 3;

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final String getTitle() {
        return "Settings";
    }

    /**
     * This returns a string resource id, not a numeric score.
     */
    @Override
    public final int getScore() {
        return R.string.Settings;
    }
}
