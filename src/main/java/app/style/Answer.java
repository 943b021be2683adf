/*
 * Stores an entry's fields in two maps keyed by name, one holding the type and one holding the
 * value, and put fills both together. The getters consult both maps, so a value is returned as a
 * resource id or as text only when its type allows it.
 */
package app.style;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.HashMap;

import app.ui.ResourceUtil;

/**
 * One entry of a quiz database: an id and named fields. A field has a type: 0 text (a string
 * resource), 1 a picture fitted to its view, 4 a picture shrunk into its view, 5 an ImageSource,
 * 8 a Double; a missing field has type -1.
 */
public abstract class Answer {
    public final int id;
    /**
     * Both maps share their keys and only put writes them, so a key is in both maps or in neither.
     */
    private final HashMap<String, Integer> types = new HashMap<>();
    private final HashMap<String, Object> values = new HashMap<>();

    protected Answer(int id) {
        this.id = id;
    }

    /** Adds a field; a resource id of 0 or a null value leaves it out. */
    protected final void put(String key, int type, Object value) {
        // An Integer 0 is skipped, but other zero values such as a Double 0.0 are stored, because
        // they are not equal to Integer 0.
        if (value == null || Integer.valueOf(0).equals(value)) return;
        types.put(key, type);
        values.put(key, value);
    }

    public final int getType(String key) {
        Integer type = types.get(key);
        return type != null ? type : -1;
    }

    /** The string or drawable id of a text or picture field, 0 when there is none. */
    public final int getResourceId(String key) {
        Object value = values.get(key);
        // A type 5 ImageSource or a type 8 Double fails this check and gives 0, and so does a
        // missing field, whose null value is no Integer.
        return getType(key) < 5 && value instanceof Integer ? (Integer) value : 0;
    }

    /** The value of a field: a resource id, an ImageSource or a Double; null when there is none. */
    public final Object getValue(String key) {
        return values.get(key);
    }

    /** The string id of a text field or of the entry's "wiki" page title, 0 when there is none. */
    public final int getStringId(String key) {
        return getType(key) == 0 ? getResourceId(key) : 0;
    }

    /** The text of a field, null for a field that isn't text. Without a context it is empty. */
    public final CharSequence getText(Context context, String key) {
        Object value = values.get(key);
        // A Double field is formatted with a default DecimalFormat, which follows the default
        // locale.
        if (getType(key) == 8) return new DecimalFormat().format(value);
        // A missing field, of type -1, also returns null here.
        if (getType(key) != 0) return null;
        return context == null ? "" : ResourceUtil.getStringWithoutBraces(context, (Integer) value);
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "#" + id;
    }
}
