/*
 * Shows an About preference screen loaded from R.xml.about and titles the app_info entry with the
 * app name. A click on contact_developers goes to AdsHelper, and any other preference that has an
 * Intent starts that Intent. As a QuizQuestion it always reports inactive and disabled, and uses
 * the About string resource as its score.
 */
package app.quiz;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.dralerex.states.R;

import app.util.AdsHelper;

public class AboutFragment extends PreferenceFragmentCompat implements QuizQuestion {

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final int getScore() {
        return R.string.About;
    }

    @Override
    public final String getTitle() {
        return "About";
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String str) {
        setPreferencesFromResource(R.xml.about, str);


        Preference pr = findPreference("app_info");
        // The XML may not contain app_info, and in that case the title is left as it is.
        if (pr != null) {
            String summary = getResources().getString(R.string.app_name) + " (3.5.0)";
            pr.setTitle(summary);
        }
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        try {
            String key = preference.getKey();
            // Matching on the hash first and then on equals picks out only contact_developers; any
            // other key falls through to the Intent check.
            switch (key.hashCode()) {
                case -1675006104: {
                    if (key.equals("contact_developers")) {
                        AdsHelper.contactDevelopers(getActivity());
                        return true;
                    }
                }
            }
            if (preference.getIntent() != null) {
                requireActivity().startActivity(preference.getIntent());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }

}
