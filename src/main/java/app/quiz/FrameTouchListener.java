/*
 * Reads the slot number from the touched frame's tag and uses it to index into the owning
 * MatchQuizFragment: either its per-slot gesture detector array, or the static startDrag call for
 * that slot.
 */
package app.quiz;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the match frames. A question frame (purpose 1) hands the touch to the gesture
 * detector of its slot; an answer frame (purpose 0) starts dragging its item at once. The frame
 * tag holds the slot.
 */
public final class FrameTouchListener implements View.OnTouchListener {
    public final MatchQuizFragment owner;
    public final int purpose;
    public final int kind;

    public FrameTouchListener(MatchQuizFragment owner, int purpose, int kind) {
        this.owner = owner;
        this.purpose = purpose;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A frame without an Integer tag is not handled, and the false return leaves the touch to
        // default handling.
        if (!(view.getTag() instanceof Integer)) {
            return false;
        }
        int slot = (Integer) view.getTag();
        if (purpose == 1) {
            // The slot must be a valid index into gestureDetectors, and that detector decides
            // whether the touch is consumed.
            return owner.gestureDetectors[slot].onTouchEvent(event);
        }
        // Answer frames react only to the first finger down, and not at all once the view model is
        // missing, reports done, or checking is disabled.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || owner.viewModel == null
                || owner.viewModel.done || owner.checkDisabled) {
            return false;
        }
        return MatchQuizFragment.startDrag(owner, slot, -1);
    }
}
