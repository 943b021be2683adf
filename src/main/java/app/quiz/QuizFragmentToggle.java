/*
 * Defers a call to the session fragment's pending-event processing, passing false for kind 0 and
 * true for every other kind.
 */
package app.quiz;

public final class QuizFragmentToggle implements Runnable {
    public final int kind;
    public final QuizSessionFragment fragment;

    public QuizFragmentToggle(QuizSessionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Any kind other than 0, not just 1, takes the true branch.
        switch (kind) {
            case 0: {
                fragment.processPendingEvents(false);
                break;
            }
            default: {
                fragment.processPendingEvents(true);
                break;
            }
        }
    }
}
