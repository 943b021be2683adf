/*
 * Pushes observed values into the quiz session fragment's widgets, with kind choosing the target:
 * the hint label, the progress bar, the title label, the row of hearts, or the row of hint icons.
 * For hearts and hints it compares the new count with the count the fragment last recorded. It
 * restores views that came back, animates views that were lost, and then stores the new count in
 * the fragment.
 */
package app.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import app.drawable2.ChangeListener;

import com.dralerex.quiz.views.Label;

public final class QuizObserver implements ChangeListener, Observer {

    public final int kind;
    public final QuizSessionFragment fragment;

    public QuizObserver(QuizSessionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 1: {
                Label hintLabel = fragment.hintLabel;
                // Each widget is updated only when the fragment currently holds it, and the value
                // is skipped otherwise.
                if (hintLabel != null) {
                    hintLabel.setText(String.valueOf((Integer) value));
                }
                break;
            }
            case 2: {
                ProgressBar progressBar = fragment.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(((Integer) value).intValue());
                }
                break;
            }
            case 3: {
                Label titleLabel = fragment.titleLabel;
                if (titleLabel != null) {
                    titleLabel.setText(String.valueOf((Integer) value));
                }
                break;
            }
            case 4: {
                // Heart slots are indexed from the left, so slot i is filled while i is below the
                // remaining count.
                int heartsLeft = (Integer) value;

                if (fragment.heartsLayout != null) {
                    // Regained hearts, for example slots 1 and 2 when going from 1 to 3, have any
                    // running animation cancelled, their scale reset and the full heart drawable
                    // set.
                    for (int i = fragment.heartCount; i < heartsLeft; i++) {
                        View heart = fragment.heartsLayout.getChildAt(i);
                        if (heart instanceof ImageView) {
                            heart.animate().cancel();
                            heart.setScaleX(1.0f);
                            heart.setScaleY(1.0f);
                            ((ImageView) heart).setImageDrawable(fragment.heartDrawable);
                        }
                    }
                    // Lost hearts, for example slots 1 and 2 when going from 3 to 1, grow to 1.2
                    // over 200 ms. ImageResetAnimator then shrinks them back and shows the border
                    // drawable.
                    for (int i = heartsLeft; i < fragment.heartCount; i++) {
                        View heart = fragment.heartsLayout.getChildAt(i);
                        if (heart instanceof ImageView) {
                            heart.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200L).withEndAction(new ImageResetAnimator(fragment, heart, 0));
                        }
                    }
                }
                // The count is recorded even without a hearts layout, so the next change compares
                // against it.
                fragment.heartCount = heartsLeft;
                break;
            }
            default: {
                int hintsLeft = (Integer) value;
                if (fragment.hintsLayout != null) {
                    // Hint icons count from the right end, so hint i maps to child totalHints - i
                    // - 1. With 5 children, hint 0 is at index 4.
                    int totalHints = fragment.hintsLayout.getChildCount();

                    int delay = 0;
                    // Regained hints have any running animation cancelled and are made visible at
                    // full size.
                    for (int i = fragment.hintCountLeft; i < hintsLeft; i++) {
                        View hintView = fragment.hintsLayout.getChildAt(totalHints - i - 1);
                        if (hintView != null) {
                            hintView.animate().cancel();
                            hintView.setScaleX(1.0f);
                            hintView.setScaleY(1.0f);
                            hintView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Lost hints are walked from the highest down, each starting 50 ms after the
                    // one before. Going from 3 to 1, hint 2 starts at 0 ms and hint 1 at 50 ms.
                    // Each grows to 1.3 and then shrinks and hides through ViewAnimator.
                    for (int i = fragment.hintCountLeft - 1; i >= hintsLeft; i--) {
                        View hintView = fragment.hintsLayout.getChildAt(totalHints - i - 1);
                        if (hintView != null) {
                            hintView.animate()
                                    .scaleX(1.3f)
                                    .scaleY(1.3f)
                                    .setStartDelay(delay)
                                    .setDuration(100)
                                    .withEndAction(new ViewAnimator(hintView, 0));
                        }
                        // The delay grows even when a child is missing, which keeps the stagger
                        // tied to hint positions.
                        delay += 50;
                    }
                }
                // The count is stored even without a hints layout, so later updates compare
                // against the latest value.
                fragment.hintCountLeft = hintsLeft;
                break;
            }
        }
    }
}
