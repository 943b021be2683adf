/*
 * Serves as both builder and built config. One instance has its public fields assigned, then the
 * copy constructor turns it into a config with a final name and final resources.
 */
package app.core2;

import java.util.HashMap;

/**
 * What every mode config shares. ModeInfoFactory fills the builder fields (modeName, titleId, iconId,
 * subtitleId, ...) of a QuizOptions or TableBuilder; QuizInfo and TableConfig copy them into name,
 * titleRes, iconRes and subtitleRes.
 */
public class ModeConfig {
    public String modeName;
    public int titleId, iconId, subtitleId;
    public int timeLimit, choiceCount, answerOffset;
    public boolean hideAnswer;
    public HashMap<String, Integer> extras;

    public final String name;
    public final int titleRes, iconRes, subtitleRes;

    /** A builder; the kind is always 0. */
    public ModeConfig(int kind) {
        // The kind argument is not stored. The final fields stay null and 0, and only the mutable
        // fields are filled later.
        name = null;
        titleRes = iconRes = subtitleRes = 0;
    }

    public ModeConfig(ModeConfig origin) {
        name = origin.modeName;
        titleRes = origin.titleId;
        iconRes = origin.iconId;
        subtitleRes = origin.subtitleId;
        timeLimit = origin.timeLimit;
        choiceCount = origin.choiceCount;
        answerOffset = origin.answerOffset;
        hideAnswer = origin.hideAnswer;
        // The extras map is shared with the builder rather than copied, so a change made through
        // either one shows in both.
        extras = origin.extras;
    }
}
