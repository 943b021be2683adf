package app.core2;

/**
 * Implemented by the class packageName + ".ModuleFactory" that an installed module brings.
 */
public interface ModuleFactory {
}
