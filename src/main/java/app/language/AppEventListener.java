package app.language;

/** Marks the activity that dynamic delivery tells about installed modules. */
public interface AppEventListener {
}
