/*
 * Describes a module built from a ModuleBuilder; loadFactory reflectively creates the class named
 * packageName + ".ModuleFactory" on its first successful call and caches it. Array fields are
 * cloned from the builder, and null arrays become empty ones.
 */
package app.core2;

public final class ModuleInfo {

  public final String moduleName;
  public final String packageName;
  public final int titleRes, sizeRes;
  public final String[] permissions, dependencies, features;

  public ModuleFactory cachedFactory;

  public ModuleInfo(final ModuleBuilder builder) {
    moduleName = (String) builder.name;
    packageName = (String) builder.packageName;
    titleRes = builder.titleRes;
    sizeRes = builder.sizeRes;
    permissions = builder.permissions != null ? ((String[]) builder.permissions).clone() : new String[0];
    dependencies = builder.dependencies != null ? ((String[]) builder.dependencies).clone() : new String[0];
    features = builder.features != null ? ((String[]) builder.features).clone() : new String[0];
  }

  public final ModuleFactory loadFactory() {
    if (cachedFactory != null)
      return cachedFactory;
    try {
      // For packageName "x.y" this loads x.y.ModuleFactory through its no-argument constructor.
      cachedFactory = (ModuleFactory) Class.forName(packageName + ".ModuleFactory").newInstance();
      return cachedFactory;
    } catch (final Throwable e) {
      e.printStackTrace();
      // Any failure, including a missing class or a failed cast, surfaces as IllegalStateException
      // naming the module.
      throw new IllegalStateException("Module is not installed: " + moduleName + ": " + e.getLocalizedMessage());
    }
  }

}
