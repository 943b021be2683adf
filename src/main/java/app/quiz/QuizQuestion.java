/*
 * Declares the read-only view of a quiz question: enabled and active flags, a title and a score.
 */
package app.quiz;

public interface QuizQuestion {
    boolean isEnabled();

    boolean isActive();

    String getTitle();

    int getScore();
}
