/*
 * Handles every drag event for the match quiz's boxes and root view, turning events into highlight
 * changes and, on a drop, a single viewModel.setAnswer call. A view counts as a box when its tag
 * is an Integer and it is not the root. Returning false at drag start, for a foreign drag or a
 * torn-down fragment, means the view gets no further events of that drag.
 */
package app.quiz;

import android.view.DragEvent;
import android.view.View;

/**
 * Drops of the match quiz. A question box (tag = slot) takes the dragged item, and the answer area
 * or the root takes it back. The boxes are highlighted while a drag runs.
 */
public final class DragListener implements View.OnDragListener {
    public final MatchQuizFragment owner;

    public DragListener(MatchQuizFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (!(event.getLocalState() instanceof DragLocalState) || owner.binding == null || owner.viewModel == null) {
            return false;
        }
        DragLocalState state = (DragLocalState) event.getLocalState();
        boolean box = view.getTag() instanceof Integer && view != owner.binding.rootView;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_EXITED:
                if (box) {
                    owner.applyFilter(view, owner.dropHighlightFilter);
                }
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                if (box) {
                    owner.applyFilter(view, owner.currentDropFilter);
                }
                return true;
            case DragEvent.ACTION_DROP:
                // Example: answer 4 dropped on the box tagged 2 calls setAnswer(4, 2), and dropped
                // on the root it calls setAnswer(4, -1).
                owner.viewModel.setAnswer(state.answer, box ? (Integer) view.getTag() : -1);
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                if (box) {
                    owner.applyFilter(view, owner.matchBackgroundFilter);
                } else if (view == owner.binding.rootView) {
                    // the hidden source and the check button follow the answers again
                    if (state.hideOriginal) {
                        owner.onChanged(owner.viewModel.answers);
                    }
                    // INVISIBLE keeps the button's space, so the layout does not shift while
                    // answers change.
                    owner.binding.buttonCheck.setVisibility(owner.viewModel.isComplete() ? View.VISIBLE : View.INVISIBLE);
                }
                return true;
            default:
                return true;
        }
    }
}
