/*
 * Adds nothing to ModeHolder, so its restart, restore and save stay empty.
 */
package app.core2;

/**
 * A QuizInfo mode without a win threshold, neither a quiz nor a table: its entries are shown as
 * flashcards, and it keeps no progress.
 */
public final class FreeMode extends ModeHolder {
    public FreeMode(ModeConfig config) {
        super(config);
    }
}
