package formatting;

import app.language.LanguageManager;
import app.modes.ModeInfoFactory;

/** The app's holders as the screens reach them; getInstance() is the language manager. */
public final class AnswerFormatter {

    /** The app's mode definitions, made by the first user. */
    public static ModeInfoFactory modeInfoFactory;

    public static LanguageManager getInstance() {
        return LanguageManager.getInstance();
    }
}
