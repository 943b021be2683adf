package app.core2;

public final class ComponentRef {

  public final int id, index;
  public final String className;

  // The last argument is not used.
  public ComponentRef(final int id, final int index, final String className, final int flags) {
    this.id = id;
    this.index = index;
    this.className = className;
  }

  /**
   * This overload adds "com.dralerex." in front of className. The four-argument constructor stores
   * it unchanged.
   */
  public ComponentRef(final int id, final int index, final String className) {
    this.className = "com.dralerex.".concat(className);
    this.id = id;
    this.index = index;
  }

}
