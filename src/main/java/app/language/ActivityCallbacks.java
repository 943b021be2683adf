package app.language;

/** Marks the activity that hosts the quiz screens (an app.language.MainActivity). */
public interface ActivityCallbacks {
}
