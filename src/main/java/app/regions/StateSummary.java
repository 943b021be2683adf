/*
 * Stores a capital, a shape, a state name and a flag. The wiki title is the state's name.
 */
package app.regions;

import app.style.Answer;

/** A state with its capital, shape and flag (Capitals_data). */
public final class StateSummary extends Answer {
    public StateSummary(int id, int capital, int shape, int state, int flag) {
        super(id);
        put("capital", 0, capital);
        put("shape", 4, shape);
        put("state", 0, state);
        put("flag", 1, flag);
        put("wiki", 0, state);
    }
}
