/*
 * Opens the two state tables from the main menu and checks their rows, the header sort and the
 * pager that a row opens. Modes come from ModeRegistry and keep their state between tests, so the
 * setup resets the sort column, sort order and scroll position before launching the activity. cell
 * scrolls a row into view and reads one TextView, and column samples every seventh row for the
 * sort checks. pageState reads the current page's state name through ViewPager2's inner
 * RecyclerView.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.current;
import static com.dralerex.states.Screens.idle;
import static com.dralerex.states.Screens.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core2.ModeRegistry;
import app.core2.TableState;
import app.quiz.OtherModeFragment;
import app.quiz.TablePagerFragment;
import com.dralerex.quiz.views.TabsView;

/**
 * The state tables, from the launcher and the main menu: the lists, sorting by a header, and the
 * pager that a row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TablesTest
{
	private FragmentActivity activity;

	@Before
	public void start()
	{
		// The modes outlive a test: each starts from the tables' first sort.
		for (String name : new String[] {"MainTable", "OtherTable"})
		{
			TableState state = (TableState)ModeRegistry.getMode(name);
			state.resetSortColumn();
			// sortOrder 2 with scroll 0 is the start the tests expect; one tap on a header leaves
			// sortOrder at 3.
			state.sortOrder = 2;
			state.scrollPosition = 0;
		}
		activity = Screens.start().get();
	}

	@Test
	public void bothTablesOpenWithFiftyRows()
	{
		OtherModeFragment main = openTable("MainTable");
		assertEquals(50, main.list.getAdapter().getItemCount());
		// In the starting order row 0 is Alabama, and row 20 has postal code MA.
		assertEquals("Alabama", cell(main.list, 0, R.id.column_state));
		assertEquals("MA", cell(main.list, 20, R.id.column_postal_code));
		// Back returns to the menu so the second table can be selected.
		activity.getOnBackPressedDispatcher().onBackPressed();
		idle();

		OtherModeFragment other = openTable("OtherTable");
		assertEquals(50, other.list.getAdapter().getItemCount());
		assertEquals("Alabama", cell(other.list, 0, R.id.column_state));
		assertTrue(cell(other.list, 0, R.id.column_nickname).length() > 0);
	}

	@Test
	public void capitalHeaderSortsAndSecondTapReverses()
	{
		OtherModeFragment table = openTable("MainTable");
		View header = table.requireView().findViewById(R.id.header_capital);
		header.performClick();
		idle();
		// The capital sort puts Albany first, and its row is New York; a second tap reverses the
		// order, so Trenton comes first.
		List<String> capitals = column(table.list, R.id.column_capital);
		assertEquals("Albany", capitals.get(0));
		assertSorted(capitals, 1);
		assertEquals("New York", cell(table.list, 0, R.id.column_state));

		header.performClick();
		idle();
		capitals = column(table.list, R.id.column_capital);
		assertEquals("Trenton", capitals.get(0));
		assertSorted(capitals, -1);

		// The sort is kept in the table's state, which is saved and read back as it was.
		TableState state = table.tableState;
		assertEquals(3, state.sortOrder);
		JSONObject saved = new JSONObject();
		// sortOrder is set to 2 before save and to 3 before restore, so reading 2 afterwards
		// proves restore took the saved value; the column read back is 2, the one the capital
		// header set.
		state.sortOrder = 2;
		try
		{
			state.save(saved);
			state.sortOrder = 3;
			state.restore(saved);
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
		assertEquals(2, state.sortOrder);
		assertEquals(2, state.sortColumn);
	}

	@Test
	public void savedColumnThatDoesNotSortLeavesRowsInEntryOrder() throws Exception
	{
		// The flag column (id 4) has no sort order: the rows keep the entries' own order.
		((TableState)ModeRegistry.getMode("MainTable")).restore(new JSONObject("{\"sort-column\": 4, \"sort-order\": 1}"));
		OtherModeFragment table = openTable("MainTable");
		// sortedIds stays null, and the rows follow the entries' own order: Massachusetts, then
		// Georgia, with Vermont last.
		assertEquals(null, table.sortedIds);
		assertEquals(50, table.list.getAdapter().getItemCount());
		assertEquals("Massachusetts", cell(table.list, 0, R.id.column_state));
		assertEquals("Georgia", cell(table.list, 1, R.id.column_state));
		assertEquals("Vermont", cell(table.list, 49, R.id.column_state));
	}

	@Test
	public void rowOpensPagerAtThatStateAndSwipeMovesOn()
	{
		OtherModeFragment table = openTable("MainTable");
		// The state in row 2 and the one in row 3 are captured before the click, to compare with
		// the pager's pages.
		RecyclerView.ViewHolder row = table.list.findViewHolderForAdapterPosition(2);
		String state = ((TextView)row.itemView.findViewById(R.id.column_state)).getText().toString();
		String next = cell(table.list, 3, R.id.column_state);
		row.itemView.performClick();
		idle();

		TablePagerFragment pager = (TablePagerFragment)current(activity);
		ViewPager2 pages = pager.requireView().findViewById(R.id.pager);
		TabsView tabs = pager.requireView().findViewById(R.id.tab_layout);
		// The pager and the tabs both start at the tapped row's position, 2.
		assertEquals(2, pages.getCurrentItem());
		assertEquals(2, tabs.selectedPosition);
		assertEquals(state, pageState(pages));

		pages.beginFakeDrag();
		// Dragging left by 60% of the page width passes the halfway point, so ViewPager2 settles
		// on the next page, 3.
		pages.fakeDragBy(-pages.getWidth() * 0.6f);
		pages.endFakeDrag();
		idle();
		assertEquals(3, pages.getCurrentItem());
		assertEquals(3, tabs.selectedPosition);
		assertEquals(next, pageState(pages));

		// A tap on a tab turns to its page.
		tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
		idle();
		assertEquals(2, pages.getCurrentItem());
		assertEquals(state, pageState(pages));

		// Back in the list, the scroll position is kept.
		activity.getOnBackPressedDispatcher().onBackPressed();
		idle();
		table = (OtherModeFragment)current(activity);
		// The list is left scrolled to 45; on reopening, row 45 has a holder and row 0 does not,
		// which shows the scroll position was restored.
		table.list.scrollToPosition(45);
		idle();
		activity.getOnBackPressedDispatcher().onBackPressed();
		idle();
		table = openTable("MainTable");
		assertTrue(table.list.findViewHolderForAdapterPosition(0) == null);
		assertTrue(table.list.findViewHolderForAdapterPosition(45) != null);
	}

	private OtherModeFragment openTable(String name)
	{
		select(activity, name);
		return (OtherModeFragment)current(activity);
	}

	private static String pageState(ViewPager2 pages)
	{
		// ViewPager2's first child is its internal RecyclerView, whose holder for the current item
		// is the page on screen.
		RecyclerView inner = (RecyclerView)pages.getChildAt(0);
		View page = inner.findViewHolderForAdapterPosition(pages.getCurrentItem()).itemView;
		return ((TextView)page.findViewById(R.id.text_state)).getText().toString();
	}

	private static String cell(RecyclerView list, int position, int id)
	{
		// A row outside the visible area has no holder, so scrolling and idling lays it out before
		// it is read.
		list.scrollToPosition(position);
		idle();
		return ((TextView)list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
	}

	private static List<String> column(RecyclerView list, int id)
	{
		List<String> texts = new ArrayList<>();
		// Samples rows 0, 7, 14, 21, 28, 35, 42 and 49, eight cells, to check the order without
		// reading all 50.
		for (int i = 0; i < 50; i += 7)
			texts.add(cell(list, i, id));
		return texts;
	}

	/**
	 * direction 1 requires each sample to sort strictly before the next, and -1 strictly after;
	 * equal neighbours fail. The whole list is the failure message.
	 */
	private static void assertSorted(List<String> texts, int direction)
	{
		for (int i = 1; i < texts.size(); i++)
			assertTrue(texts.toString(), texts.get(i - 1).compareTo(texts.get(i)) * direction < 0);
	}
}
