/*
 * A plain mutable holder; every field starts null or 0 until code assigns it.
 */
package app.core2;

/**
 * The values of a ModuleInfo: the module name, its package, the title string and the size
 * integer resources, and optional lists.
 */
public final class ModuleBuilder {
    public Object name;
    public Object packageName;
    public int titleRes, sizeRes;
    public Object permissions, dependencies, features;
}
