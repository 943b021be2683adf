/*
 * Hands out one shared QuizDatabase per data name. On the first request for a name it builds a
 * StateCatalog with arguments fixed for that name and caches it in a static map. The method is
 * synchronized, so concurrent first calls build only one database per name. An unknown name throws
 * and caches nothing.
 */
package app.style;

import java.util.HashMap;

import app.regions.StateCatalog;

/** One database per name, made on first use. */
public final class QuizDatabases {
    private static final HashMap<String, QuizDatabase> databases = new HashMap<>();

    public static synchronized QuizDatabase get(String name) {
        QuizDatabase db = databases.get(name);
        if (db != null) return db;
        switch (name) {
            case "All_data": db = new StateCatalog(0); break;
            case "Capitals_data": db = new StateCatalog(1); break;
            case "Flags_data": db = new StateCatalog(0, 0); break;
            case "Maps_data": db = new StateCatalog(3, 0); break;
            case "Postal_data": db = new StateCatalog(0, null); break;
            case "Shapes_data": db = new StateCatalog(5, null); break;
            default: throw new IllegalArgumentException("QuizDatabases: unknown database: " + name);
        }
        databases.put(name, db);
        return db;
    }
}
