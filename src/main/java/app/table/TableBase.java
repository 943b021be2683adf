/*
 * A ModeConfig set up with the constant 2, with nothing added.
 */
package app.table;

import app.core2.ModeConfig;

public final class TableBase extends ModeConfig {

  public TableBase() {
    super(2);
  }

}
