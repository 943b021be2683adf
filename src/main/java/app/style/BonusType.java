/*
 * Lists mode options as plain constants that carry no data of their own.
 */
package app.style;

/** Options a quiz mode adds to its questions. */
public enum BonusType {
    SHOW_TITLE,
    NO_QUESTION_ANIMATION,
    SHOW_HINTS,
    SHOW_EXTRA_HINTS,
    BONUS_HINTS_FOR_CORRECT_ANSWER
}
