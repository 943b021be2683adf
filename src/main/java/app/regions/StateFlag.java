/*
 * Stores a name, up to two flag pictures and a wiki title equal to the name. A flag2 of 0 leaves
 * picture2 out.
 */
package app.regions;

import app.style.Answer;

/** A state's name and flag, and its other flag if it has one (Flags_data). */
public final class StateFlag extends Answer {
    public StateFlag(int id, int name, int flag, int flag2) {
        super(id);
        put("name", 0, name);
        put("picture", 1, flag);
        put("picture2", 1, flag2);
        put("wiki", 0, name);
    }
}
