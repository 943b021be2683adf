/*
 * Example: type 1 gives code 0, and type 0 would give -1.
 */
package app.modes;

/** Question types (and sort orders) run from 1; their codes are 0-based. */
public final class ModeCodes {
    public static int codeOf(int type) {
        return type - 1;
    }
}
