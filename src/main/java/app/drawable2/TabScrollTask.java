/*
 * Runnable that holds a tab index and an offset and, when run, asks the TabsView to scroll to that
 * tab, so the scroll can be posted for later.
 */
package app.drawable2;

import com.dralerex.quiz.views.TabsView;

public final class TabScrollTask implements Runnable {
	public final TabsView tabs;
	public final int index;
	public final float offset;

	public TabScrollTask(TabsView tabs, int index, float offset) {
		this.tabs = tabs;
		this.index = index;
		this.offset = offset;
	}

	@Override
	public final void run() {
		int mode = TabsView.scrollMode;
		tabs.scrollToTab(index, offset);
	}
}
