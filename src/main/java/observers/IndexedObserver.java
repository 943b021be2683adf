/*
 * Reacts to a boolean live value by the index it was created with; only index 3 does anything. It
 * casts owner to MatchQuizFragment and shows the check button while the value is true or the view
 * model's done flag is set.
 */
package observers;

import android.view.View;

import androidx.lifecycle.Observer;

import app.quiz.MatchQuizFragment;

/**
 * Observer of a fragment's live value, told what to do by its index. Index 3: the match quiz's
 * done flag, which shows the check button once every box holds an item.
 */
public final class IndexedObserver implements Observer<Boolean> {
    public final int index;
    public final Object owner;

    public IndexedObserver(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onChanged(Boolean complete) {
        if (index == 3) {
            // The cast will throw if an index-3 observer is given any other owner type.
            MatchQuizFragment fragment = (MatchQuizFragment) owner;
            if (fragment.binding != null && fragment.viewModel != null) {
                // A null value counts as false, and done keeps the button visible even after the
                // value turns false.
                boolean show = Boolean.TRUE.equals(complete) || fragment.viewModel.done;
                fragment.binding.buttonCheck.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
