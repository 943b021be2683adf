/*
 * An abstract type that adds nothing to Answer but the id passed through its constructor.
 */
package app.regions;

import app.style.Answer;

/** An entry of a feature module's database; the app's own databases hold none. */
public abstract class StateVariantItem extends Answer {
    protected StateVariantItem(int id) {
        super(id);
    }
}
