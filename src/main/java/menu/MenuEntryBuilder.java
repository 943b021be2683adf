/*
 * Collects a menu entry's title, icon and name, which are fixed at construction, plus optional
 * arrays and a category set through public fields. build then passes all of them to the MenuEntry
 * constructor, and any field never set goes in as null.
 */
package menu;

import app.core2.MenuEntry;

public final class MenuEntryBuilder {
    public final int titleRes, iconRes;
    public final String name;
    public String[] modeNames, tableNames;
    public int[] itemIcons, firstGroup, secondGroup;
    public String category;

    public MenuEntryBuilder(int titleRes, int iconRes, String name) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.name = name;
    }

    public MenuEntry build() {
        return new MenuEntry(name, titleRes, iconRes, modeNames, tableNames, firstGroup, secondGroup, itemIcons, category);
    }
}
