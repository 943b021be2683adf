/*
 * Builds the settings screen from a preferences resource kept in the "app_settings" file, then
 * adjusts the language summary, the privacy entry's visibility and the volume slider's range and
 * icon. From onCreatePreferences until onDestroyView the fragment listens to that same file, so
 * the volume icon follows any stored volume change. Clicks are routed by mapping preference keys
 * to private index constants. Dialogs open through the parent fragment manager under the tag
 * "dialog".
 */
package app.quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import com.dralerex.states.R;

import app.callback.CallbackBinding;
import app.consent.ConsentManager;
import app.util.AdsHelper;
import app.language.LanguageManager;
import app.debug.LanguageDialogFragment;
import app.debug.ResetProgressDialogFragment;
import app.language.AppInfo;
import app.language.SoundPlayer;
import logging.Logger;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import consentapi.ConsentStatus;
import compat.LanguageSummaryProvider;
import app.util.VolumeUtils;

public class SettingsFragment extends PreferenceFragmentCompat implements QuizQuestion, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager preferenceManager = getPreferenceManager();
        // The file name must be set before setPreferencesFromResource so the inflated preferences
        // read and write "app_settings", the same file the listener is registered on below.
        preferenceManager.setSharedPreferencesName("app_settings");
        setPreferencesFromResource(R.xml.preferences, rootKey);

        // --- LANGUAGE PREFERENCE ---
        Preference langPref = findPreference("language");
        if (langPref != null) {
            // setSummary has to run before setSummaryProvider, because an androidx Preference
            // rejects setSummary once a provider is set; after that, the shown summary comes from
            // the provider.
            AppInfo appInfo = LanguageManager.getInstance().currentLanguage;
            if (appInfo != null) {
                langPref.setSummary(appInfo.name);
            }
            langPref.setSummaryProvider(new LanguageSummaryProvider(8, this));
        }

        // --- PRIVACY PREFERENCE: hidden unless privacy options are required ---
        Preference privacyPref = findPreference("privacy");
        if (privacyPref != null) {
            // The privacy entry is only ever hidden here, never made visible: any status other
            // than REQUIRED hides it if it is currently shown.
            if (ConsentManager.getInstance().consentInformation.getPrivacyOptionsRequirementStatus() != ConsentStatus.REQUIRED
                    && privacyPref.isVisible()) {
                privacyPref.setVisible(false);
            }
        }

        // --- VOLUME CONTROL ---
        Preference volumePref = findPreference("sound_volume");
        if (volumePref instanceof SeekBarPreference) {
            SeekBarPreference volSeek = (SeekBarPreference) volumePref;
            // Caps the slider at 10 steps.
            volSeek.setMax(10);
            // Sets the icon at once from the stored volume, before any change event arrives.
            updateVolumeIcon(volumePref);
            volumePref.setOnPreferenceChangeListener(new CallbackBinding(4, this));
        }


        // This registration must stay paired with the unregister in onDestroyView(), on the same
        // "app_settings" file.
        SharedPreferences prefs = requireContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // equals on the literal also copes with a null key, which Android passes when the whole
        // file is cleared.
        if ("sound_volume".equals(key)) {
            updateVolumeIcon(findPreference("sound_volume"));
        }
    }


    @Override
    public final void onDestroyView() {
        // Unregister the preference change listener
        requireContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
        // Unregistering before super keeps the listener from outliving the view it updates icons
        // in.
        super.onDestroyView();
    }

    public final void updateVolumeIcon(Preference dummypreference) {
        Context context = getContext();
        // Returns quietly when the fragment is detached (no context) or the preference is missing.
        if (dummypreference == null || context == null) {
            return;
        }
        float volume = VolumeUtils.getVolume(context, 1.0f);
        // Written as a negated comparison, so 0.0 and NaN both count as muted. For example, 0.0
        // gives the sound-off icon and 0.3 gives the sound-on icon.
        boolean isMuted = !(volume > 0.0f);
        int iconResId;
        if (isMuted) {
            iconResId = R.drawable.icon_sound_off;
        } else {
            iconResId = R.drawable.icon_sound_on;
        }
        dummypreference.setIcon(iconResId);
    }

    // --- PREFERENCE DIALOGS ---
    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        Logger.debug("dialog for: %s", preference.getKey());
        FragmentManager fm = null;
        if (isAdded()) {
            fm = getParentFragmentManager();
        }
        // Skips when detached or when a fragment tagged "dialog" is already showing, so dialogs
        // never stack; no click sound plays in that case.
        if (fm == null || fm.findFragmentByTag("dialog") != null) {return;}

       switch (preference.getKey()) {
           case "language":
               // The language key gets its own dialog and returns early, so the default dialog
               // handling below only runs for other keys.
               new LanguageDialogFragment().show(fm, "dialog");
               SoundPlayer.play(R.raw.button);
                return;
        }
        super.onDisplayPreferenceDialog(preference);
        SoundPlayer.play(R.raw.button);
    }
    // --- PREFERENCE CLICKS ---
    private int getChildIndex(String key) {
        // Unknown keys map to -1, which matches no case and falls through to the default click
        // handling.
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
        switch (getChildIndex(preference.getKey())) {
            case VOLUME_INDEX:
                // setValue stores the level, and when the level differs from the current one this
                // reaches onSharedPreferenceChanged, which refreshes the icon.
                int maxVolume = VolumeUtils.getVolumeLevel(requireContext());
                if (preference instanceof SeekBarPreference) {
                    SeekBarPreference volSeek = (SeekBarPreference) preference;
                    volSeek.setValue(maxVolume);
                }
                return true;
            case CONTACT_DEVELOPERS_INDEX:
                AdsHelper.contactDevelopers(getActivity());
                SoundPlayer.play(R.raw.button);
                return true;
            case PRIVACY_INDEX:
                ConsentManager.getInstance().loadConsent(getActivity());
                SoundPlayer.play(R.raw.button);
                return true;
            case RESET_INDEX:
                FragmentManager fm = null;
                if (isAdded()) {
                    fm = getParentFragmentManager();
                }
                if (fm != null) {
                    ResetProgressDialogFragment resetDialog = new ResetProgressDialogFragment();
                    Bundle args = new Bundle();
                    // The reset dialog gets an empty argument bundle. It shares the "dialog" tag,
                    // but this path does not check for an existing dialog first.
                    resetDialog.setArguments(args);

                    resetDialog.show(fm, "dialog");
                    SoundPlayer.play(R.raw.button);
                }
                // Returns true even when detached, so the click is still consumed.
                return true;
            default:
                return super.onPreferenceTreeClick(preference);
        }

    }
    /**
     * These only need to be distinct compile-time constants, since the switch in
     * onPreferenceTreeClick uses them as case labels.
     */
    private static final int CONTACT_DEVELOPERS_INDEX = 0;
    private static final int PRIVACY_INDEX = 1;
    private static final int RESET_INDEX = 2;
    private static final int VOLUME_INDEX = 3;

    /**
     * QuizQuestion contract: the settings entry always reports itself disabled and inactive.
     */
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

    @Override
    public final int getScore() {
        // Returns the R.string.Settings resource id rather than a computed score.
        return R.string.Settings;
    }
}
