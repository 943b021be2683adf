/*
 * Only passes its group array to ModeFactory. ModeRegistry maps the module's quiz names to an
 * instance and asks it for modes.
 */
package app.core2;

import compat.ModeFactory;

/**
 * A module's ModeFactory: the class packageName + ".ModuleFactory" that an installed module
 * brings, with the groups and modes of that module that ModeInfoFactory doesn't hold.
 */
public abstract class ModuleFactory extends ModeFactory {
    public ModuleFactory(MenuEntry[] groups) {
        super(groups);
    }
}
