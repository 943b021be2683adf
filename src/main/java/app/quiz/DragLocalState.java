/*
 * Immutable payload handed to the drag as its local state. DragListener reads answer and
 * hideOriginal, while question is not read there.
 */
package app.quiz;

/**
 * What a match drag carries: the dragged answer, the question slot it comes from (-1 for the
 * answer area) and whether its source view was hidden while dragging.
 */
public final class DragLocalState {
    public final int answer;
    public final int question;
    public final boolean hideOriginal;

    public DragLocalState(int answer, int question, boolean hideOriginal) {
        this.answer = answer;
        this.question = question;
        this.hideOriginal = hideOriginal;
    }
}
