/*
 * Handles the two outcomes of a rewarded ad load for the game-over screen: x handles a failure and
 * y a loaded ad. Both do nothing once the fragment has lost its view binding.
 */
package app.quiz;

import android.view.View;
import android.widget.Toast;

import com.dralerex.states.R;
import com.google.android.gms.internal.ads.aq;

import app.ui.ViewUtil;
import binding.QuizViews;
import q4.l_2;
import s4.a_2;

public final class RewardedAdCallback extends a_2 {
    public final GameOverFragment fragment;

    public RewardedAdCallback(GameOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void x(l_2 error) {
        GameOverFragment gameOverFragment = this.fragment;
        QuizViews quizViews = gameOverFragment.binding;
        if (quizViews != null) {
            quizViews.videoAdButton.setEnabled(false);
            // The toast shows only when the attempt count is exactly 2. The timeout runnable is
            // posted for 10000 ms on every failure that still has a binding.
            if (gameOverFragment.adLoadAttempts == 2) {
                ViewUtil.showToast(gameOverFragment.getActivity(), R.string.Video_ad_is_not_available, Toast.LENGTH_LONG);
            }
            gameOverFragment.handler.postDelayed(gameOverFragment.timeoutRunnable, 10000);
        }
    }

    /**
     * On success the button is enabled and the loading indicator hidden, undoing what the rewarded
     * click path set up when no ad manager existed.
     */
    @Override
    public final void y(Object obj) {
        aq ad = (aq) obj;
        GameOverFragment gameOverFragment = this.fragment;
        QuizViews quizViews = gameOverFragment.binding;
        if (quizViews != null) {
            quizViews.videoAdButton.setEnabled(true);
            gameOverFragment.binding.videoProgress.setVisibility(View.GONE);
        }
    }
}
