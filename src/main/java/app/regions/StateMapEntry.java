/*
 * Stores a name, a map ImageSource and a wiki title, and adds a separate state name only when it
 * differs from the name.
 */
package app.regions;

import app.style.Answer;
import app.style.ImageSource;

/** A state on the map, named by its name (Maps_data) or by its postal code (Postal_data). */
public final class StateMapEntry extends Answer {
    public StateMapEntry(int id, int name, ImageSource map) {
        // Passing name as the state means no state field is added and the wiki title is the name.
        this(id, name, map, name);
    }

    public StateMapEntry(int id, int name, ImageSource map, int state) {
        super(id);
        put("name", 0, name);
        put("picture", 5, map);
        if (state != name) put("state", 0, state);
        put("wiki", 0, state);
    }
}
