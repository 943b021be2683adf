/*
 * Shows one menu group as a list or grid of entries and passes taps on to the chosen entry.
 * newInstance stores the group name in the arguments. onCreate resolves that name through
 * ModeRegistry and builds the raw entries with getMenuItems. onCreateView turns those entries into
 * a LayoutSpec, adding spacer items and span sizes to suit narrow or wide screens. Positions given
 * to onItemClick index that padded list, and the fragment listens on EventBus between onCreateView
 * and onDestroyView so it can redraw after a progress reset.
 */
package app.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dralerex.states.R;
import com.google.android.gms.internal.ads.tk;

import app.binding.ItemHolder;
import app.core2.MenuEntry;
import app.core2.ModeHolder;
import app.core2.ModeRegistry;
import app.debug.ModeAdapter;
import app.debug.ResetProgressDialogFragment;
import app.events.ResetProgressEvent;
import app.format.ModuleCatalog;
import app.language.AnimationConfig;
import app.language.SoundPlayer;
import app.layout.LayoutSpec;
import logging.Logger;
import app.quiz.BaseQuizFragment;
import app.quiz.QuizQuestion;
import app.screen.ScreenUtil;
import app.style.QuizGame;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuFragment extends BaseQuizFragment implements QuizQuestion, ClickHandler {

	public ItemHolder binding;
	public boolean pendingRefresh;
	public MenuEntry group;
	/**
	 * Raw entries in group order, with the three main-menu actions last when this is the main
	 * menu.
	 */
	public ArrayList<ListItem> items;
	/**
	 * Padded list and span rules actually bound to the RecyclerView; null while no view exists.
	 */
	public LayoutSpec layoutSpec;

	public static MenuFragment newInstance(MenuEntry group) {
		var fragment = new MenuFragment();
		var args = new Bundle();

		// A null group is stored under the name "MainMenu", so onCreate looks the main menu up by
		// that name.
		var groupName = group == null ? "MainMenu" : group.name;
		args.putString("group-name", groupName);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		var that = this;

		// Relies on the arguments set by newInstance; without them getArguments returns null.
		var groupName = getArguments().getString("group-name");
		this.group = ModeRegistry.getGroup(groupName);

		// Build the list of items to display
		this.items = getMenuItems(that.group);

		// Tell the host activity to update the toolbar menu options
		that.setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		boolean mainMenu = this.group == null || "MainMenu".equals(this.group.name);
		var menuId = mainMenu ? R.menu.main_menu_options : R.menu.submenu_options;

		// Inflate the options menu for this kind of menu
		inflater.inflate(menuId, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout
		var root = inflater.inflate(R.layout.fragment_menu, container, false);

		Guideline guideline1 = ViewBindings.findChildViewById(root, R.id.guideline1);
		Guideline guideline2 = ViewBindings.findChildViewById(root, R.id.guideline2);
		RecyclerView listModes = ViewBindings.findChildViewById(root, R.id.list_modes);
		// findChildViewById returns null when the id is absent from the layout, so this fails
		// early and names the missing resource.
		if (listModes == null) {
			throw new NullPointerException("Missing required view with ID: "
					.concat(root.getResources().getResourceName(R.id.list_modes)));
		}
		this.binding = new ItemHolder((ConstraintLayout) root, guideline1, guideline2, listModes, 10);

		// The catalog is created lazily here and again in getMenuItems, whichever runs first.
		if (ModuleCatalog.instance == null) {
			ModuleCatalog.instance = new tk(14, 0);
		}
		var group = this.group;
		ArrayList<ListItem> shown = this.items;
		boolean wideScreen = ScreenUtil.isWideScreen(getActivity());
		boolean mainMenu = group == null || "MainMenu".equals(group.name);
		// The main menu ends with three action items which are laid out after the grid rows
		int size = shown.size();
		if (mainMenu) {
			// getMenuItems appends exactly three actions for the main menu, so size counts only
			// the entries that go into grid rows.
			size -= 3;
		}
		SpanSizeLookup lookup = null;
		LayoutSpec spec;
		// Grid layout needs at least one grid entry and a resolved group; a submenu without sub
		// groups falls through to the single-column list.
		if (size > 0 && group != null && !(group.modes.isEmpty() && !"MainMenu".equals(group.name))) {
			var spacer = SpacerItem.INSTANCE;
			int spanCount;
			if (!wideScreen) {
				// Up to two items per row, rows may be given by the group's row pattern
				int[] rows = group.rowPattern;
				if (rows != null) {
					// Worst case every entry sits alone between two spacers (3 slots each), plus 3
					// action slots.
					int capacity = size * 3 + 3;
					int[] spans = new int[capacity];
					var list = new ArrayList<ListItem>(capacity);
					int index = 0;
					int row = 0;
					int pos = 0;
					while (index < size) {
						int perRow;
						if (row < rows.length) {
							perRow = rows[row];
						} else {
							perRow = 2;
						}
						// Pattern values outside 1..2, or larger than what remains, become 1.
						// Example: size 5, rows {1}: rows hold 1, then 2, then 2 entries.
						if (perRow > size - index || perRow > 2 || perRow <= 0) {
							perRow = 1;
						}
						if (perRow == 1) {
							// A single item centered between two spacers
							list.add(spacer);
							list.add(shown.get(index));
							list.add(spacer);
							// Spans 3+6+3 fill the 12-column row and center the entry.
							spans[pos] = 3;
							spans[pos + 1] = 6;
							spans[pos + 2] = 3;
							pos += 3;
							index++;
						} else {
							list.add(shown.get(index));
							list.add(shown.get(index + 1));
							spans[pos] = 6;
							spans[pos + 1] = 6;
							pos += 2;
							index += 2;
						}
						row++;
					}
					if (mainMenu) {
						for (int action = 0; action < 3; action++) {
							list.add(shown.get(size + action));
							// Span 4 puts the three actions together on one 12-column row.
							spans[pos] = 4;
							pos++;
						}
					}
					lookup = new SpanTable(spans, 1);
					shown = list;
					spanCount = 12;
				} else if (size % 2 == 0) {
					lookup = new PageSpanLookup(size, 1);
					spanCount = 6;
				} else {
					// Center the last item between two spacers
					shown = new ArrayList<>(shown);
					shown.add(size, spacer);
					// Inserting at size first keeps size-1 pointing at the last entry. Example
					// size 5: [a,b,c,d,e] becomes [a,b,c,d,S,e,S], with any actions after.
					shown.add(size - 1, spacer);
					lookup = new PageSpanLookup(size, 2);
					spanCount = 12;
				}
			} else {
				// Up to three items per row, rows may be given by the group's wide row pattern
				int[] rows = group.wideRowPattern;
				if (rows == null) {
					// Without a pattern the remainder of size divided by 3 decides how the last
					// row is padded.
					int rest = size % 3;
					if (rest != 1) {
						if (rest == 2) {
							shown = new ArrayList<>(shown);
							shown.add(size, spacer);
							// Example size 5: a spacer at 5 gives [a,b,c,d,e,S]; a spacer at 3
							// gives [a,b,c,S,d,e,S].
							shown.add(size - 2, spacer);
							lookup = new PageSpanLookup(size, 0);
							spanCount = 6;
						} else {
							// Full rows of three; with no lookup each item spans one of the three
							// columns.
							spanCount = 3;
						}
					} else {
						shown = new ArrayList<>(shown);
						shown.add(size, spacer);
						// Example size 4: [a,b,c,d] becomes [a,b,c,S,d,S], so d sits in the middle
						// column.
						shown.add(size - 1, spacer);
						spanCount = 3;
					}
				} else {
					// Same worst-case sizing as the narrow pattern: 3 slots per entry plus 3
					// actions.
					int capacity = size * 3 + 3;
					int[] spans = new int[capacity];
					var list = new ArrayList<ListItem>(capacity);
					int index = 0;
					int row = 0;
					int pos = 0;
					while (index < size) {
						int perRow;
						if (row < rows.length) {
							perRow = rows[row];
						} else {
							perRow = 3;
						}
						int remaining = size - index;
						// Bad pattern values are clamped to what remains, up to 3. Example: 2
						// entries left and a value of 3 gives a row of 2.
						if (perRow > remaining || perRow > 3 || perRow <= 0) {
							perRow = Math.min(3, remaining);
						}
						if (perRow == 1) {
							list.add(spacer);
							list.add(shown.get(index));
							list.add(spacer);
							spans[pos] = 2;
							spans[pos + 1] = 2;
							spans[pos + 2] = 2;
							pos += 3;
							index++;
						} else if (perRow == 2) {
							list.add(spacer);
							list.add(shown.get(index));
							list.add(shown.get(index + 1));
							list.add(spacer);
							// Spans 1+2+2+1 fill the 6 columns and center the pair.
							spans[pos] = 1;
							spans[pos + 1] = 2;
							spans[pos + 2] = 2;
							spans[pos + 3] = 1;
							pos += 4;
							index += 2;
						} else {
							list.add(shown.get(index));
							list.add(shown.get(index + 1));
							list.add(shown.get(index + 2));
							spans[pos] = 2;
							spans[pos + 1] = 2;
							spans[pos + 2] = 2;
							pos += 3;
							index += 3;
						}
						row++;
					}
					if (mainMenu) {
						for (int action = 0; action < 3; action++) {
							list.add(shown.get(size + action));
							// Span 2 of 6 puts the three actions on one row.
							spans[pos] = 2;
							pos++;
						}
					}
					lookup = new SpanTable(spans, 0);
					shown = list;
					spanCount = 6;
				}
			}
			spec = new LayoutSpec(spanCount, shown, lookup);
		} else {
			// One column means the LinearLayoutManager path below with no span lookup.
			spec = new LayoutSpec(1, shown, null);
		}
		this.layoutSpec = spec;

		// Get recycler view layout manager from the layout spec
		var model = this.layoutSpec;
		var resources = this.requireContext();

		LinearLayoutManager layoutManager;
		// GridLayoutManager extends LinearLayoutManager, so one variable holds either choice.
		if (model.spanCount <= 1) {
			layoutManager = new LinearLayoutManager(resources, RecyclerView.VERTICAL, false);
		} else {
			var gridLayoutManager = new GridLayoutManager(resources, model.spanCount);
			var spanLookup = (SpanSizeLookup) model.lookup;
			if (spanLookup != null) {
				gridLayoutManager.setSpanSizeLookup(spanLookup);
			}
			layoutManager = gridLayoutManager;
		}

		// Create the list adapter
		var adapter = new ModeAdapter(this, this.requireContext(), (List<ListItem>) model.items);
		((RecyclerView) this.binding.listModes).setLayoutManager(layoutManager);
		((RecyclerView) this.binding.listModes).setAdapter(adapter);

		// Start listening for eventbus events
		EventBus.getDefault().register(this);

		// Done
		return (ConstraintLayout) this.binding.root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in onCreateView, so a new view can register again and no
		// events arrive while there is no view.
		EventBus.getDefault().unregister(this);
		// Cleared so onResetProgress can tell that no view exists.
		this.binding = null;
		this.layoutSpec = null;
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		var id = item.getItemId();
		// Only the reset item is handled; any other id returns false so other handlers may take
		// it.
		if (id == R.id.menu_reset_progress) {
			var that = this;
			if (that.group != null) {
				var groupName = that.group.name;
				var fragment = new ResetProgressDialogFragment();
				var args = new Bundle();
				args.putString("group-name", groupName);
				fragment.setArguments(args);
				that.showDialog(fragment);
			}
			// The click sound plays and the item is consumed even when there is no group to reset.
			SoundPlayer.play(R.raw.button);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		pendingRefresh = false;
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Subscribe
	public void onResetProgress(final ResetProgressEvent event) {
		Logger.log("MenuFragment: Reset progress: " + event.group);
		// When reset progress is triggered, notify the adapter to redraw each item
		if (this.layoutSpec != null && this.binding != null) {
			// notifyDataSetChanged rebinds every row, including spacers, since a reset may change
			// any entry's state.
			var adapter = ((RecyclerView) this.binding.listModes).getAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public String getTitle() {
		return this.group != null ? this.group.name : "MainMenu";
	}

	@Override
	public int getScore() {
		return this.group != null ? this.group.titleRes : R.string.game_name;
	}

	/**
	 * Selects the item shown at the clicked position of the list
	 */
	@Override
	public void onItemClick(int position) {
		SoundPlayer.play(R.raw.button);
		// The position counts spacer items, so it indexes layoutSpec.items, the list given to the
		// adapter, not this.items.
		this.layoutSpec.items.get(position).onSelected(this);
	}

	/**
	 * Opens a game or sub menu
	 */
	public boolean navigateTo(BaseQuizFragment fragment) {
		FragmentManager fragmentManager = null;
		if (this.isAdded()) {
			fragmentManager = this.getParentFragmentManager();
		}
		// Committing after state is saved throws IllegalStateException, so navigation is refused
		// and false is returned.
		if (fragmentManager == null || fragmentManager.isStateSaved()) {
			return false;
		}
		var transactionName = this.group != null && !"MainMenu".equals(this.group.name) ?
				"submenu-transaction" : "main-menu-transaction";
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (AnimationConfig.menuAnimationsEnabled) {
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
					R.anim.slide_in_left, R.anim.slide_out_right);
		}

		transaction.replace(R.id.container, fragment, null);
		transaction.setReorderingAllowed(true);
		// The back stack lets Back return to this menu; the name tells submenu transactions from
		// main-menu ones.
		transaction.addToBackStack(transactionName);
		transaction.commit();

		return true;
	}

	public void showDialog(DialogFragment dialog) {
		FragmentManager fragmentManager = null;
		if (this.isAdded()) {
			fragmentManager = this.getParentFragmentManager();
		}
		if (fragmentManager == null || fragmentManager.isStateSaved()) {
			return;
		}
		var tag = "dialog";
		// A fragment already under the "dialog" tag blocks another, so repeated taps show at most
		// one dialog.
		var fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			return;
		}
		dialog.show(fragmentManager, tag);
	}

	/**
	 * Builds the menu items of the given group
	 */
	private ArrayList<ListItem> getMenuItems(MenuEntry startGroup) {
		if (ModuleCatalog.instance == null) {
			ModuleCatalog.instance = new tk(14, 0);
		}
		var result = new ArrayList<ListItem>(16);
		var group = startGroup;

		var sessMenuEntries = new ArrayList<MenuEntry>();
		// startGroup must be non-null, since its modes, quizzes, swaps and name are read directly.
		for (var modeName : group.modes) {
			var mode = ModeRegistry.getGroup(modeName);
			sessMenuEntries.add(mode);
		}

		// Add sub groups
		for (var mode : sessMenuEntries) {
			var moduleName = mode.moduleName;
			var moduleInfo = moduleName != null ? ModuleCatalog.getModule(moduleName) : null;
			ListItem item;
			// Sub groups with a known module become session items; all others become generic items
			// of kind 0.
			if (moduleInfo != null) {
				item = new SessionItem(mode, moduleInfo);
			} else {
				item = new MultiItem(0, mode);
			}
			result.add(item);
		}

		// Add quiz items
		var quizMenuEntries = new ArrayList<ModeHolder>();
		for (var modeName : group.quizzes) {
			var mode = ModeRegistry.getMode(modeName);
			quizMenuEntries.add(mode);
		}

		for (var mode : quizMenuEntries) {
			ListItem item;
			// Quiz games get their own item type; any other mode becomes a generic item of kind 1.
			if (mode instanceof QuizGame game) {
				item = new QuizItem(game);
			} else {
				item = new MultiItem(1, mode);
			}
			result.add(item);
		}

		var totalItems = result.size();

		// The swap array holds pairs of indices ([from, to, from, to, ...])
		// whose items are swapped; pairs out of range are skipped.
		var swaps = group.swaps;
		if (swaps != null) {
			// The bound stops before an unpaired last value. Example: swaps {0,2,5,1} with 4 items
			// swaps 0 and 2 and skips 5/1.
			var range = swaps.length - 1;
			for (var i = 0; i < range; i += 2) {
				var from = swaps[i + 0];
				var to = swaps[i + 1];
				if (from < 0 || to < 0) {
					continue;
				}
				if (from >= totalItems || to >= totalItems) {
					continue;
				}
				Collections.swap(result, from, to);
			}
		}

		// Add three actions for the main menu group
		var mainMenu = "MainMenu".equals(group.name);
		// The actions are added after the swaps, so swaps never move them and totalItems excludes
		// them.
		if (mainMenu) {
			result.add(new MenuAction(0));
			result.add(new MenuAction(1));
			result.add(new MenuAction(2));
		}

		return result;
	}
}
