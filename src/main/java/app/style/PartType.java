package app.style;

/** The parts a letters question is drawn from, in this order (LettersFragment switches on the ordinal). */
public enum PartType {
    /** A place for one letter; the part's text is the letter. */
    LETTER_PLACE,
    /** Fixed text, such as a hyphen or a period. */
    LABEL,
    /** A point where the row may break. */
    BREAK,
    /** The space between two words. */
    SPACE
}
