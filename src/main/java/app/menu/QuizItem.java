/*
 * A quiz game tile. bind fills a ResultHolder with title, icon, a filled or empty star and a
 * progress line. Selecting it prepares the game and opens a quiz session named by the game. Both
 * methods count a correct current question as one more step and honour a pending reset, but only
 * onSelected changes the game; bind just computes the figures.
 */
package app.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.core2.ModeConfig;
import app.modes.ModeCodes;
import app.quiz.QuizSessionFragment;
import app.style.Question;
import app.style.QuizGame;
import app.style.QuizInfo;

import com.dralerex.states.R;

import java.util.Locale;

public final class QuizItem extends app.menu.MultiItem {
    public final QuizGame quiz;

    public QuizItem(QuizGame quiz) {
        // Kind 1 is passed to MultiItem, but bind, getViewType and onSelected are all replaced, so
        // its mode handling is not used.
        super(1, quiz);
        this.quiz = quiz;
    }

    @Override
    public final void bind(BaseHolder holder, Context context, LifecycleOwner fragmentManager) {
        if (!(holder instanceof ResultHolder)) {
            throw new IllegalArgumentException("Bad holder type: " + holder);
        }
        ResultHolder quizHolder = (ResultHolder) holder;
        QuizGame quiz = this.quiz;
        ModeConfig info = quiz.config;
        int titleRes = info.titleRes;
        int icon = info.iconRes;

        // The title goes to titleText or, in the score layout, to scoreView, whichever one exists.
        if (quizHolder.titleText != null) {
            quizHolder.titleText.setText(titleRes);
        } else if (quizHolder.scoreView != null) {
            quizHolder.scoreView.setText(titleRes);
        }

        quizHolder.icon.setImageResource(icon);

        ImageView star = quizHolder.star;
        TextView subtitle = quizHolder.subtitle;
        // Games without a win threshold keep the star's space (INVISIBLE) but drop the subtitle
        // entirely (GONE).
        if (quiz.hasWinThreshold()) {
            star.setVisibility(View.VISIBLE);
            int starRes = quiz.isWon() ?
                    R.drawable.icon_star :
                    R.drawable.icon_star_border;
            star.setImageResource(starRes);

            subtitle.setVisibility(View.VISIBLE);
            int progress = quiz.progress;
            final Question question = quiz.question;
            // A correct current question counts as one more step, e.g. progress 4 shows as 5.
            if (null != question && question.correct) {
                progress++;
            }
            // A pending reset shows 0, overriding that extra step.
            if (quiz.shouldResetProgress()) {
                progress = 0;
            }
            // Best is the larger of stored best and current progress, capped at 999999; e.g. best
            // 7 and progress 9 give 9.
            int best = Math.min(Math.max(quiz.bestProgress, progress), 999999);
            String subtitleText;

            // Codes 1, 5 and 6 show text: with a lives bonus only the best, otherwise progress and
            // best, joined by a line break in the score layout and by a comma-space in the title
            // layout.
            switch (ModeCodes.codeOf(quiz.getQuestionType())) {
                case 1:
                case 5:
                case 6: {
                    if (quiz.hasLivesBonus()) {
                        String format = context.getString(R.string.Best__d);
                        subtitleText =
                                String.format(Locale.US, format, best);
                    } else {
                        String progressFormat = context.getString(R.string.Progress__d);
                        String bestFormat = context.getString(R.string.Best__d);
                        subtitleText =
                                String.format(Locale.US, progressFormat, progress) +
                                        (quizHolder.scoreView != null ? "\n" :
                                                context.getString(R.string.comma_space)) +
                                        String.format(Locale.US, bestFormat, best);
                    }
                    break;
                }
                default: {
                    // Other codes cast config to QuizInfo and show progress over the win
                    // threshold, e.g. 3 and 10 give "3/10".
                    subtitleText = progress + "/" +
                            ((QuizInfo) quiz.config).winThreshold;
                }
            }

            subtitle.setText(subtitleText);
        } else {
            star.setVisibility(View.INVISIBLE);
            subtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getViewType() {
        // Replaces the view type 1 that kind 1 would give, so these tiles have their own type.
        return 2;
    }

    @Override
    public final boolean onSelected(MenuFragment fragment) {
        final QuizGame quiz = this.quiz;
        // The flag is cleared before reset, so the reset runs once and the next selection does not
        // repeat it.
        if (quiz.shouldResetProgress()) {
            quiz.resetOnStart = false;
            quiz.reset();
        }

        final Question question = quiz.question;
        // A correct current question moves the game on before the session opens.
        if (null != question && question.correct) {
            quiz.advance();
        }
        QuizSessionFragment f = new QuizSessionFragment();
        Bundle arg = new Bundle();
        // The session fragment gets the game's name under "quiz-mode-name".
        arg.putString("quiz-mode-name", quiz.getName());
        f.setArguments(arg);
        return fragment.navigateTo(f);
    }
}
