package util;

import java.util.Comparator;

/** Kind 1: orders strings alphabetically, ignoring case. */
public final class StringComparator implements Comparator<String> {
    public final int kind;

    public StringComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(String a, String b) {
        return a.compareToIgnoreCase(b);
    }
}
