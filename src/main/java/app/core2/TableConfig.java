/*
 * Read-only table settings copied from a TableBuilder, with the data source resolved from the
 * builder's title through QuizDatabases.
 */
package app.core2;

import app.style.QuizDatabase;
import app.style.QuizDatabases;

public final class TableConfig extends ModeConfig {

  public final QuizDatabase source;

  public final ColumnConfig[] columns;

  public final int fragmentLayout, itemLayout;

  public final int sortColumn;
  public final int defaultSort;
  public final String sortKey;
  public final boolean sortable;

  public final boolean visible;

  public TableConfig(final TableBuilder template) {
    super(template);
    this.source = QuizDatabases.get(template.title);

    // Copies the list into a new array, so columns added to the builder afterwards do not appear
    // here.
    this.columns = template.columns.toArray(new ColumnConfig[0]);

    this.fragmentLayout = template.fragmentLayout;
    this.itemLayout = template.itemLayout;

    this.sortColumn = template.sortColumn;
    this.sortKey = template.sortKey;
    this.defaultSort = template.defaultSort;
    this.sortable = template.sortable;

    this.visible = template.visible;
  }

}
