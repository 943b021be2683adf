package app.quiz;

import androidx.fragment.app.q_2;
import androidx.fragment.app.u;

import app.QuizActivity;
import host.QuizHost;
import host.QuizHostProvider;

/**
 * Base for quiz fragments that reach the activity's quiz host.
 */
public abstract class BaseQuizFragment extends q_2 {

    /**
     * Returns null unless the host provides one and QuizActivity is not released. A providing host
     * must be a QuizActivity.
     */
    public final QuizHost getQuizHost() {
        u host = z();
        QuizHost quizHost = null;
        if (host instanceof QuizHostProvider) {
            final QuizActivity activity = (QuizActivity) (QuizHostProvider) host;
            if (!QuizActivity.released) {
                quizHost = activity.quizHost;
            }
        }
        return quizHost;
    }
}
