package app.core2;

/**
 * A module's compat.ModeRegistry: the class packageName + ".ModuleFactory" that an installed module
 * brings, with the groups and modes of that module that ModeInfoFactory doesn't hold.
 */
public abstract class ModuleFactory extends compat.ModeRegistry {
    public ModuleFactory(MenuEntry[] groups) {
        super(groups);
    }
}
