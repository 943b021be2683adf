/*
 * Chooses its behaviour by kind: the one-argument constructor sets kind 0 and keeps a TabsView,
 * and the other leaves tabs null and keeps the pager screen. Kind 0 mirrors scroll offsets and
 * selection onto the tabs, and any other kind only invalidates the activity's menu when a page is
 * selected.
 */
package app.quiz;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dralerex.quiz.views.TabsView;

/**
 * Page callbacks of the table pager. With a TabsView the tab strip follows the pages; kind 2
 * rebuilds the options menu of the pager screen on a page change, so the wiki item fits the page.
 */
public final class PageCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final TabsView tabs;
    public final TablePagerFragment screen;

    public PageCallback(TabsView tabs) {
        this.kind = 0;
        this.tabs = tabs;
        this.screen = null;
    }

    public PageCallback(int kind, TablePagerFragment screen) {
        this.kind = kind;
        this.tabs = null;
        this.screen = screen;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll progress is forwarded only for kind 0, the only kind constructed with tabs set.
        if (kind == 0) tabs.scrollToTab(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 0) {
            tabs.selectTab(position);
        } else {
            FragmentActivity activity = screen.getActivity();
            // getActivity is null once the screen is detached, and the menu rebuild is then
            // skipped.
            if (activity != null) activity.invalidateOptionsMenu();
        }
    }
}
