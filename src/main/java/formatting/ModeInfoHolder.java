package formatting;

import app.modes.ModeInfoFactory;

/** Holds the app's mode definitions for the debug dialog. */
public final class ModeInfoHolder {

    /** The app's mode definitions, made by the first user. */
    public static ModeInfoFactory modeInfoFactory;
}
