/*
 * A single-method contract: implementers report how many tabs exist.
 */
package app.drawable2;

/**
 * Supplies the tabs of a TabsView: one per page of the pager that the tabs follow.
 */
public interface TabsSource {
	int getTabCount();
}
