package app.quiz;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.language.SoundPlayer;

import com.dralerex.states.R;

/**
 * Handles gestures for one answer slot, given by position, in MatchQuizFragment. A long press or a
 * scroll starts a drag of that slot's answer, and a single tap clears the answer and plays a
 * sound. onDown returns true only when the view model exists and the slot holds an answer (a value
 * of 0 or more).
 */
public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final MatchQuizFragment owner;
    public final int position;

    public TapGestureListener(MatchQuizFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public final void selectCurrent() {
        MatchQuizFragment matchQuizFragment = owner;
        // Nothing happens when there is no binding or view model, when the quiz is done, or when
        // checking is disabled.
        if (matchQuizFragment.binding == null || matchQuizFragment.viewModel == null || matchQuizFragment.viewModel.done || matchQuizFragment.checkDisabled) {
            return;
        }
        int position = this.position;
        int answer = matchQuizFragment.viewModel.getAnswer(position);
        MatchQuizFragment.startDrag(matchQuizFragment, answer, position);
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return owner.viewModel != null && owner.viewModel.getAnswer(position) >= 0;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        selectCurrent();
    }

    @Override
    public final boolean onScroll(MotionEvent event, MotionEvent event2, float xAxis, float yAxis) {
        selectCurrent();
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        MatchQuizFragment matchQuizFragment = owner;
        if (matchQuizFragment.binding == null || matchQuizFragment.viewModel == null || matchQuizFragment.viewModel.done || matchQuizFragment.checkDisabled) {
            return false;
        }
        int answer = matchQuizFragment.viewModel.getAnswer(position);
        if (answer >= 0) {
            // The answer value, not the slot position, is passed here, together with -1 as the new
            // value.
            matchQuizFragment.viewModel.setAnswer(answer, -1);
            SoundPlayer.play(R.raw.right);
        }
        // The tap counts as handled even when the slot was empty, as long as the guard above let
        // it through.
        return true;
    }
}
