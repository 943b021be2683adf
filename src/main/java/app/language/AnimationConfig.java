/*
 * Global, mutable static switches. animators holds its keys weakly, so entries vanish once nothing
 * else references them, and it is unsynchronized.
 */
package app.language;

import java.util.WeakHashMap;

/** Switches for the app's animations, and the objects the program registers while enabled, which the debug dialog counts. */
public final class AnimationConfig {

	public static boolean enabled = true;
	public static boolean menuAnimationsEnabled = true;
	public static final WeakHashMap<Object, Object> animators = new WeakHashMap<>();
}
