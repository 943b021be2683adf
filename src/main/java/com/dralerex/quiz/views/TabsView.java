/*
 * A horizontal RecyclerView whose items come from a FlashcardAdapter built around this view and a
 * TabsSource. selectTab records the new position and asks the adapter to rebind both the old tab
 * and the new one, so the selection mark moves. It then posts a TabScrollTask with a zero offset,
 * which runs later on the UI thread. setViewPager links the two views: taps reach the pager
 * through tabListener, and the pager's current page is selected at once.
 */
package com.dralerex.quiz.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.drawable2.TabScrollTask;
import app.drawable2.TabsSource;
import app.quiz.FlashcardAdapter;

import com.dralerex.states.R;

/**
 * A horizontal strip of tabs, one per page of a ViewPager2. The tab at selectedPosition is marked
 * selected and kept in view; a tap on a tab reports it to tabListener.
 */
public class TabsView extends RecyclerView {
    public static int scrollMode;

    public interface TabListener {
        void onTabSelected(int position, boolean byUser);
    }

    public int textAppearance;
    public boolean adjustTextColor;
    /** Alpha factor that adjustColor applies to the tab text colour. */
    public float textColorAdjustment = 1f;
    public int tabPaddingStart, tabPaddingTop, tabPaddingEnd, tabPaddingBottom;
    public int tabMaxLines = 1;
    public int visibleTabs = 3;
    public int tabBackground = R.drawable.tab_background;
    public int selectedPosition;
    public TabListener tabListener;

    public TabsView(Context context) {
        this(context, null);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        // Converts 8 dp to pixels: at density 2.0 each padding is 16 px, and the cast drops any
        // fraction.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tabPaddingStart = tabPaddingTop = tabPaddingEnd = tabPaddingBottom = padding;
    }

    public static int adjustColor(int color, float alpha) {
        // Only the alpha channel is scaled and rounded: alpha 200 with a factor of 0.5 gives 100,
        // and red, green and blue stay as they are.
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public void setTabsProvider(TabsSource provider) {
        setAdapter(new FlashcardAdapter(this, provider));
    }

    public void setViewPager(final ViewPager2 pager) {
        // byUser is passed as the smoothScroll argument, so a tap animates the page change and a
        // programmatic selection jumps straight to the page.
        tabListener = (position, byUser) -> pager.setCurrentItem(position, byUser);
        selectTab(pager.getCurrentItem());
    }

    public void selectTab(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Before an adapter is set only the field changes, but the scroll is still posted.
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(old);
            getAdapter().notifyItemChanged(position);
        }
        post(new TabScrollTask(this, position, 0f));
    }

    /** Centres the tab at index, moved on by offset (0 to 1) towards the next one. */
    public void scrollToTab(int index, float offset) {
        View first = getChildAt(0);
        // With no child laid out the width counts as 0, and the start edge of the tab is centred
        // instead. Example: a 600 px view, 200 px tabs and offset 0.5 give an offset of (600 -
        // 200) / 2 - 100 = 100.
        int tabWidth = first != null ? first.getWidth() : 0;
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(index,
                (getWidth() - tabWidth) / 2 - Math.round(offset * tabWidth));
    }
}
