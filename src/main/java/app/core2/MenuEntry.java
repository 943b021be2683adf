/*
 * An immutable description of one menu group, built once and read by ModeRegistry when it walks
 * groups and their sub-groups.
 */
package app.core2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A menu group: its sub-groups (modes), its quizzes and tables (quizzes), the grid patterns and the
 * pairs of items that swap places.
 */
public final class MenuEntry {
    public final String name;
    public final int titleRes, iconRes;
    public final List<String> modes, quizzes;
    public final int[] rowPattern, wideRowPattern, swaps;
    /** The feature module that holds the group's modes, or null. */
    public final String moduleName;

    public MenuEntry(String name, int titleRes, int iconRes, String[] modes, String[] quizzes, int[] rowPattern,
            int[] wideRowPattern, int[] swaps, String moduleName) {
        this.name = name;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        // The name arrays are cloned and then wrapped, so later changes to the caller's arrays
        // don't show here. A null array gives an empty list, and neither list can grow or shrink.
        this.modes = modes == null ? Collections.emptyList() : Arrays.asList(modes.clone());
        this.quizzes = quizzes == null ? Collections.emptyList() : Arrays.asList(quizzes.clone());
        // The int arrays are kept without a copy and stay shared with the caller.
        this.rowPattern = rowPattern;
        this.wideRowPattern = wideRowPattern;
        this.swaps = swaps;
        this.moduleName = moduleName;
    }
}
