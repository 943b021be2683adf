/*
 * Turns a question type number into a checked type and a log label. Any number outside 1 to 7 maps
 * to 0, so describe(3) gives "3(easy)" and describe(9) gives "0(none)".
 */
package app.types;

/** The question types of the quiz modes, 1 to 7. */
public final class TypeNames {
    private static final String[] NAMES = {"none", "plain", "multiple", "easy", "hard", "flashcards", "sequential", "match"};

    /** The type itself when it is a known one, else 0. */
    public static int typeOf(int type) {
        return type >= 1 && type <= 7 ? type : 0;
    }

    public static String describe(int type) {
        return typeOf(type) + "(" + NAMES[typeOf(type)] + ")";
    }
}
