package app.quiz;

import android.text.TextUtils;

import androidx.preference.Preference;

import com.dralerex.states.R;
import com.google.android.gms.internal.ads.xh1;

import app.common.AdsHelper;
import app.common.AnswerFormatter;
import y0.r_2;

public class AboutFragment extends r_2 implements QuizQuestion {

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
    public final void s0(String str) {
        t0(str, R.xml.about);

        AnswerFormatter.Companion.getClass();
        e0.d = new xh1(this);

        Preference pr = r0("app_info");
        if (pr != null) {
            AnswerFormatter.getInstance().getClass();
            // The summary is the app name plus the fixed text " (3.5.0)".
            String summary = F().getString(R.string.app_name) + " (3.5.0)";
            // Assigns the summary and calls i() only when the text differs.
            if (!TextUtils.equals(summary, pr.q)) {
                pr.q = summary;
                pr.i();
            }
        }
    }

    @Override
    public final boolean f(Preference preference) {
        try {
            String key = preference.u_2;
            // The hash narrows the key, and equals guards against other keys with the same hash.
            switch (key.hashCode()) {
                case -1675006104: {
                    if (key.equals("contact_developers")) {
                        AdsHelper.contactDevelopers(z());
                        return true;
                    }
                }
            }
            // Any other preference with an intent starts that intent.
            if (preference.v != null) {
                j0().startActivity(preference.v);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        // Only preferences with neither a known key nor an intent reach the superclass.
        return super.f(preference);
    }

}
