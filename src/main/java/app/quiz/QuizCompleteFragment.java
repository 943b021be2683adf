/*
 * Shows the end-of-mode screen with the progress reached and three buttons. onCreateView binds the
 * layout, wires the buttons to QuizAction ids 0, 1 and 2, and sets texts from the quiz mode that
 * QuizFragment resolves from the arguments. onDestroyView clears the listeners, and
 * setButtonsEnabled switches the clickability of all three buttons while a binding exists.
 */
package app.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import app.style.QuizGame;
import app.ui.DebouncedClickListener;
import binding.ModeCompleteBinding;

import com.dralerex.states.R;

import java.util.Locale;

public class QuizCompleteFragment extends QuizFragment {
    public ModeCompleteBinding binding;

    /**
     * Only calls QuizFragment.onCreate, which resolves quizMode from the "quiz-mode-name" argument
     * before onCreateView reads it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each lookup sets i to the ID it is about to find, so the exception at the end names the
        // first missing view; for example, a missing text_promo reports text_promo.
        View v = inflater.inflate(R.layout.fragment_mode_complete, container, false);
        int i = R.id.button_continue;
        ImageButton buttonContinue = ViewBindings.findChildViewById(v, R.id.button_continue);
        if (buttonContinue != null) {
            i = R.id.button_main_menu;
            Button buttonMenu = ViewBindings.findChildViewById(v, R.id.button_main_menu);
            if (buttonMenu != null) {
                i = R.id.button_promo;
                Button buttonPromo = ViewBindings.findChildViewById(v, R.id.button_promo);
                if (buttonPromo != null) {
                    i = R.id.guideline;
                    Guideline guideline = ViewBindings.findChildViewById(v, R.id.guideline);
                    if (guideline != null) {
                        i = R.id.image_star;
                        ImageView imageStar = ViewBindings.findChildViewById(v, R.id.image_star);
                        if (imageStar != null) {
                            i = R.id.text_complete;
                            TextView textComplete = ViewBindings.findChildViewById(v, R.id.text_complete);
                            if (textComplete != null) {
                                i = R.id.text_continue;
                                TextView textContinue = ViewBindings.findChildViewById(v, R.id.text_continue);
                                if (textContinue != null) {
                                    i = R.id.text_promo;
                                    TextView textPromo = ViewBindings.findChildViewById(v, R.id.text_promo);
                                    if (textPromo != null) {
                                        i = R.id.text_result;
                                        TextView textResult = ViewBindings.findChildViewById(v, R.id.text_result);
                                        if (textResult != null) {
                                            // Once every view is found, the binding is built and
                                            // the three buttons get debounced QuizActions 0, 1 and
                                            // 2: continue or restart, main menu, and promo dialog.
                                            binding = new ModeCompleteBinding((ConstraintLayout) v, buttonContinue, buttonMenu, buttonPromo, guideline, imageStar, textComplete, textContinue, textPromo, textResult);
                                            // Set button actions.
                                            ((ImageButton) binding.l).setOnClickListener(new DebouncedClickListener(new QuizAction(this, 0)));
                                            ((Button) binding.m).setOnClickListener(new DebouncedClickListener(new QuizAction(this, 1)));
                                            ((Button) binding.n).setOnClickListener(new DebouncedClickListener(new QuizAction(this, 2)));
                                            // Set text.
                                            QuizGame mode = quizMode;
                                            // Without a quiz mode both texts keep their layout
                                            // defaults. Progress is formatted with Locale.US, so
                                            // the number uses ASCII digits whatever the device
                                            // locale.
                                            if (mode != null) {
                                                ((TextView) binding.t)
                                                        .setText(String.format(Locale.US, getString(R.string.Result__d), mode.progress));
                                                // A mode that resets progress shows the Try_Again
                                                // string, matching QuizAction 0, which resets and
                                                // restarts the session in that case.
                                                if (mode.shouldResetProgress()) {
                                                    ((TextView) binding.r)
                                                            .setText(getResources().getString(R.string.Try_Again));
                                                }
                                            }
                                            return (ConstraintLayout) binding.k;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i then names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        // super runs before the listeners are cleared; binding set to null afterwards makes
        // setButtonsEnabled do nothing.
        super.onDestroyView();
        if (binding != null) {
            ((Button) binding.n).setOnClickListener(null);
            ((Button) binding.m).setOnClickListener(null);
            ((ImageButton) binding.l).setOnClickListener(null);
            binding = null;
        }
    }

    @Override
    public final void setButtonsEnabled(boolean enabled) {
        // Called through TransitionFragment.setFinishedState; without a view there are no buttons
        // to change.
        if (binding == null) {
            return;
        }
        ((Button) binding.m).setClickable(enabled);
        ((ImageButton) binding.l).setClickable(enabled);
        ((Button) binding.n).setClickable(enabled);
    }
}
