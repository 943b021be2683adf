/*
 * Holds a table's sort column id, sort order and scroll position, restored from and saved to a
 * JSON object. Sort columns are matched by column id against the config; when none matches, the
 * first sortable column is used.
 */
package app.core2;

import org.json.JSONException;
import org.json.JSONObject;

import app.modes.ModeCodes;

public final class TableState extends ModeHolder {

  public int sortOrder; // 1, 2 or 3
  public int sortColumn;
  public int scrollPosition;

  public TableState(final TableConfig config) {
    super(config);

    sortOrder = 2;
    sortColumn = config.defaultSort;
    if (sortColumn < 0)
      resetSortColumn();
  }

  @Override
  public final void restore(final JSONObject data) {
    final int column = data.optInt("sort-column", -1);
    // A missing or negative stored column leaves the constructor's sort column and order
    // unchanged.
    if (column >= 0) {
      sortColumn = column;

      // A stored 1 becomes 2 and a stored 2 becomes 3; anything else gives 1.
      switch (data.optInt("sort-order", -1)) {
        case 1:
          sortOrder = 2;
          break;
        case 2:
          sortOrder = 3;
          break;
        default:
          sortOrder = 1;
          break;
      }

      // Check for valid column
      TableConfig config = (TableConfig) this.config;
      ColumnConfig column_ = null;
      if (sortColumn >= 0) {
        for (ColumnConfig configColumn : config.columns) {
          if (configColumn.id == sortColumn) {
            column_ = configColumn;
            break;
          }
        }
      }
      // A stored id such as 7, when the columns have ids 0 to 3, falls back to resetSortColumn.
      if (column_ == null)
        resetSortColumn();
    }
    scrollPosition = data.optInt("pos", 0);
  }

  @Override
  public final void save(final JSONObject data) throws JSONException {
    if (sortColumn >= 0) {
      data.put("sort-column", sortColumn);
      data.put("sort-order", ModeCodes.codeOf(sortOrder));
    }
    if (((TableConfig) config).sortable)
      data.put("pos", scrollPosition);
  }

  /**
   * Takes a position in the columns array, not a column id; out-of-range positions return null.
   */
  public final ColumnConfig getColumn(final int index) {
    ColumnConfig column = null;
    if (index >= 0 && index < ((TableConfig) config).columns.length)
      column = ((TableConfig) config).columns[index];
    return column;
  }

  public final void resetSortColumn() {
    sortColumn = -1;
    // Leaves -1 when no column has a nonzero sortable flag.
    for (final ColumnConfig column : ((TableConfig) config).columns) {
      if (column.sortable != 0) {
        sortColumn = column.id;
        break;
      }
    }
  }

}
