/*
 * Holds the menu groups given at construction and leaves creating a ModeConfig from a name to
 * subclasses.
 */
package compat;

import java.util.LinkedHashSet;
import java.util.Set;

import app.core2.MenuEntry;
import app.core2.ModeConfig;

/**
 * A source of menu groups and mode configs: ModeInfoFactory for the app's own modes, and an
 * installed module's ModuleFactory for that module's.
 */
public abstract class ModeFactory {
    public final MenuEntry[] groups;

    public ModeFactory(MenuEntry[] groups) {
        this.groups = groups;
    }

    public abstract ModeConfig createMode(String name);

    /** The names of every quiz and table of the groups that no feature module holds. */
    public final Set<String> getModeNames() {
        Set<String> names = new LinkedHashSet<>();
        // Names are gathered in group order; the LinkedHashSet keeps the order in which names
        // first appear and drops a name that a second group lists again.
        for (MenuEntry group : groups) if (group.moduleName == null) names.addAll(group.quizzes);
        return names;
    }
}
