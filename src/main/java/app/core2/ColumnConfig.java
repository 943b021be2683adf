/*
 * An immutable description of one column. All six values are set once in the constructor and never
 * changed, so a changed column needs a new instance.
 */
package app.core2;

/**
 * One table column: its data key, the views of its header and its cells, and the array of entry
 * ids in the column's sort order (0 when the column cannot be sorted).
 */
public final class ColumnConfig {
  public final int id;
  public final String key;
  public final int sortable;
  public final int headerRes;
  public final int headerViewId;
  public final int viewId;

  public ColumnConfig(final int id, final String key, final int sortable, final int headerRes, final int headerViewId,
      final int viewId) {
    this.id = id;
    this.key = key;
    this.sortable = sortable;
    this.headerRes = headerRes;
    this.headerViewId = headerViewId;
    this.viewId = viewId;
  }
}
