/*
 * Mutable template for a table mode: callers set the title, layouts and sort fields and add
 * columns, then pass it to TableConfig, which copies these values.
 */
package app.core2;

import com.dralerex.states.R;

import java.util.ArrayList;

public final class TableBuilder extends ModeConfig {

  public String title;

  public final ArrayList<ColumnConfig> columns = new ArrayList<>(4);

  public int fragmentLayout = R.layout.fragment_table;
  public int itemLayout = R.layout.item_table;

  public int sortColumn = 0;
  public final int defaultSort = -1;
  public String sortKey;
  public final boolean sortable = true;

  public boolean visible = false;

  public TableBuilder() {
    super(0);
  }

  /**
   * Columns keep insertion order, which decides the fallback sort column in TableState.
   */
  public final void addColumn(final int id, final String question, final int verticalAlignment, final int olOnClick, final int olContent, final int fbClass) {
    columns.add(new ColumnConfig(id, question, verticalAlignment, olOnClick, olContent, fbClass));
  }

}
