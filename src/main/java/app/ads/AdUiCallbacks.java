package app.ads;

/**
 * Marks an activity that hosts ads; such an activity is an app.language.MainActivity holding an
 * AdManager.
 */
public interface AdUiCallbacks {
}
