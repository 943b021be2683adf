/*
 * Immutable pair; nothing here requires done to stay within total or total to be nonzero.
 */
package app.progress;

/**
 * Progress of a menu group: how many of its quizzes are done (won) out of the total.
 */
public final class ProgressCounter {
    public final int done;
    public final int total;

    public ProgressCounter(int done, int total) {
        this.done = done;
        this.total = total;
    }
}
