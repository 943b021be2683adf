/*
 * Shows one table mode's entries as swipeable pages with tabs. onCreate resolves the mode and the
 * sorted id list from the arguments, and the entry source from the mode's config. onCreateView
 * then wires one TablePagerAdapter to both the pager and the tab view. getItemAt is the single
 * path from a page position to an entry: the adapter, the wiki item and the menu's enabled state
 * all use it, so they agree on which entry a position shows. The binding exists only between
 * onCreateView and onDestroyView.
 */
package app.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.core2.ModeRegistry;
import app.core2.TableConfig;
import app.core2.TableState;
import app.language.AnimationConfig;
import app.language.SoundPlayer;
import app.style.Answer;
import app.style.QuizDatabase;

import com.dralerex.quiz.views.TabsView;
import com.dralerex.states.R;

import compat.PagerBinding;
import compat.ResourceHolder;
import app.util.AdsHelper;
import app.util.WikiLinks;
import androidx.viewbinding.ViewBindings;

/**
 * As a QuizQuestion it is never enabled or active, and its title and its string resource come from
 * the arguments.
 */
public class TablePagerFragment extends Fragment implements QuizQuestion {

    public PagerBinding binding;
    public TableState mode;
    /**
     * Entry ids in stored order. getItemAt decides in which direction tabs read them.
     */
    public int[] sortedIds;
    public QuizDatabase table;
    public boolean wikiEnabled;

    public TablePagerFragment() {
        if (AnimationConfig.enabled) AnimationConfig.animators.put(this, null);
    }

    @Override public boolean isEnabled() { return false; }

    @Override public boolean isActive() { return false; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Values already assigned to these public fields win over the arguments.
            if (mode == null)
                mode = (TableState) ModeRegistry.getMode(args.getString("mode-name"));
            if (sortedIds == null)
                sortedIds = args.getIntArray("sorted-ids");
        }
        // table stays null when no mode resolves.
        if (mode != null)
            table = ((TableConfig) mode.config).source;
        // The options menu, and with it the wiki item, exists only for a mode whose config is
        // visible.
        setHasOptionsMenu(mode != null && ((TableConfig) mode.config).visible);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.wiki_options, menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_table_pager, parent, false);
        int viewId = R.id.pager;
        ViewPager2 pager = ViewBindings.findChildViewById(root, viewId);
        if (pager != null) {
            viewId = R.id.tab_layout;
            TabsView tabs = ViewBindings.findChildViewById(root, viewId);
            if (tabs != null) {
                binding = new PagerBinding((LinearLayout) root, pager, tabs, 16, 0);
                // Without a mode the pager gets no adapter and stays empty, but the view is still
                // returned.
                if (mode != null) {
                    TablePagerAdapter adapter = new TablePagerAdapter(this, this);
                    ((ViewPager2) binding.pager).setAdapter(adapter);
                    ((TabsView) binding.tabs).setTabsProvider(adapter);
                    ViewPager2 viewPager = (ViewPager2) binding.pager;
                    ((TabsView) binding.tabs).setViewPager(viewPager);
                    // This callback is given the tab view.
                    viewPager.registerOnPageChangeCallback(new PageCallback((TabsView) binding.tabs));
                    Bundle args = getArguments();
                    // The initial position from the arguments applies only on first creation, so a
                    // view recreated from saved state keeps the page it restored.
                    if (args != null && savedInstanceState == null)
                        ((ViewPager2) binding.pager).setCurrentItem(args.getInt("init-position"), false);
                    // This second page callback is registered only when the options menu exists.
                    if (mode != null && ((TableConfig) mode.config).visible) {
                        viewPager = (ViewPager2) binding.pager;
                        PageCallback pageCallback = new PageCallback(2, this);
                        viewPager.registerOnPageChangeCallback(pageCallback);
                        if (AnimationConfig.enabled) AnimationConfig.animators.put(pageCallback, null);
                    }
                }
                Object pagerView = binding.pager;
                return (LinearLayout) binding.root;
            }
        }
        // viewId still holds the id of the lookup that failed, so the message names the pager or
        // the tab layout, whichever is absent.
        String missingId = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The menu callbacks check binding for null, because they can run while no view exists.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_wiki && binding != null) {
            int pos = ((ViewPager2) binding.pager).getCurrentItem();
            Answer entry = getItemAt(pos);
            if (ResourceHolder.hasWikiLink(entry)) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    String title = WikiLinks.getInstance().getWikiTitle(activity, entry);
                    if (title != null) AdsHelper.openWikiPage(activity, title);
                }
                // The sound plays whenever the entry has a link, even if no activity or title was
                // found.
                SoundPlayer.play(R.raw.button);
            }
            // A wiki item is consumed even when the current entry has no link, so it never falls
            // through to other handlers.
            return true;
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem wiki = menu.findItem(R.id.menu_wiki);
        // False whenever there is no view, so the wiki item is disabled then.
        boolean enabled = binding != null &&
                ResourceHolder.hasWikiLink(getItemAt(((ViewPager2) binding.pager).getCurrentItem()));
        // Records the state last applied to the menu item.
        wikiEnabled = enabled;
        if (wiki != null) wiki.setEnabled(enabled);
    }

    @Override
    public String getTitle() {
        Bundle args = getArguments();
        // With arguments the title is "Pager" followed by the mode name. A missing mode name
        // yields "Pagernull".
        return args != null ? "Pager" + args.getString("mode-name") : "PagerTable";
    }

    @Override
    public int getScore() {
        Bundle args = getArguments();
        // Returns a string resource id: the arguments' title-res, or R.string.Table when it is
        // absent.
        return args != null ? args.getInt("title-res", R.string.Table)
                : R.string.Table;
    }

    public static final int MODE_NONE = 0;

    /**
     * Maps a tab position to its entry, honouring the mode's sort order.
     */
    public Answer getItemAt(int tab) {
        // A missing id list or an out-of-range tab gives null rather than throwing. Past this
        // check, mode and table must both be set.
        if (sortedIds == null || tab < 0 || tab >= sortedIds.length) return null;
        // Tabs run in reverse unless sortOrder is 2. With 5 ids, tab 0 reads sortedIds[4] and tab
        // 4 reads sortedIds[0]; with sortOrder 2, tab 0 reads sortedIds[0].
        int index = mode.sortOrder != 2 ? sortedIds.length - tab - 1 : tab;
        // The database is looked up by the stored entry id, not by the tab position.
        return table.getEntry(sortedIds[index]);
    }
}
