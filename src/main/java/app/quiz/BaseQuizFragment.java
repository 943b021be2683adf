package app.quiz;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AdManager;
import app.ads.AdUiCallbacks;
import app.language.MainActivity;

/**
 * Base for quiz fragments that reach the activity's quiz host.
 */
public abstract class BaseQuizFragment extends Fragment {

    /**
     * Returns null unless the host provides one and ads are not disabled. A providing host
     * must be a MainActivity.
     */
    public final AdManager getQuizHost() {
        FragmentActivity host = getActivity();
        AdManager quizHost = null;
        if (host instanceof AdUiCallbacks) {
            final MainActivity activity = (MainActivity) (AdUiCallbacks) host;
            if (!MainActivity.adsDisabled) {
                quizHost = activity.adManager;
            }
        }
        return quizHost;
    }
}
