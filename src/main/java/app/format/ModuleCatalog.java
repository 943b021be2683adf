/*
 * Maps module names to ModuleInfo entries and fills the map lazily: the first getModule call
 * registers the two known modules, and later calls only look them up. The static map is touched
 * only inside the synchronized getModule, so concurrent first calls fill it once. encode is a
 * separate helper that flattens a SparseIntArray into two parallel JSON arrays.
 */
package app.format;

import com.dralerex.states.R;
import com.google.android.gms.internal.ads.tk;

import android.util.SparseIntArray;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core2.ModuleBuilder;
import app.core2.ModuleInfo;

/**
 * The catalog of the quiz modules delivered on demand, by module name, and the helper the menu
 * keeps in instance.
 */
public final class ModuleCatalog {
    public static tk instance;

    private static final HashMap<String, ModuleInfo> modules = new HashMap<>();

    /** Returns the module of that name, or null for a name that is no module. */
    public static synchronized ModuleInfo getModule(String moduleName) {
        if (modules.isEmpty()) {
            add("cities", R.string.title_cities, R.integer.module_size_cities);
            add("parks", R.string.title_parks, R.integer.module_size_parks);
        }
        return modules.get(moduleName);
    }

    /**
     * Example: "parks" yields a ModuleInfo whose packageName is the fixed prefix followed by
     * "parks". A repeated name would replace the earlier entry.
     */
    private static void add(String moduleName, int titleRes, int sizeRes) {
        ModuleBuilder builder = new ModuleBuilder();
        builder.name = moduleName;
        builder.packageName = "com.dralerex.states." + moduleName;
        builder.titleRes = titleRes;
        builder.sizeRes = sizeRes;
        modules.put(moduleName, new ModuleInfo(builder));
    }

    /** The pairs of a sparse array as {"keys": [...], "vals": [...]}. */
    public static JSONObject encode(SparseIntArray array) throws JSONException {
        // Keys and values share each index, so {3→7, 5→1} becomes keys [3,5] and vals [7,1]. An
        // empty array gives two empty lists.
        JSONArray keys = new JSONArray(), vals = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            keys.put(array.keyAt(i));
            vals.put(array.valueAt(i));
        }
        return new JSONObject().put("keys", keys).put("vals", vals);
    }
}
