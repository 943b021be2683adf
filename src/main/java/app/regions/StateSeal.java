/*
 * Stores a name, a shape picture and a wiki title taken from the name.
 */
package app.regions;

import app.style.Answer;

/** A state's name and shape (Shapes_data). */
public final class StateSeal extends Answer {
    public StateSeal(int id, int name, int shape) {
        super(id);
        put("name", 0, name);
        put("picture", 4, shape);
        put("wiki", 0, name);
    }
}
