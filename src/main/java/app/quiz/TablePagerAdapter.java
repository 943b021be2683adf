/*
 * Binds each pager page to the entry from TablePagerFragment.getItemAt and fills a card with the
 * state's name, capital, join date, flag and map. The page count and the tab count both come from
 * the fragment's sortedIds, so tabs and pages stay one to one, and with no id list both counts are
 * 0.
 */
package app.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable2.TabsSource;
import app.style.Answer;
import app.style.ImageSource;
import app.ui.ResourceUtil;
import app.ui.ViewUtil;

import com.dralerex.states.R;

/**
 * Pages of the table pager, one per table row in the list's order (TablePagerFragment.getItemAt): each
 * shows the state's card (card_all_layout). Also the source of the pager's tabs.
 */
public final class TablePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TabsSource {
    public final Fragment owner;
    public final TablePagerFragment pager;

    public TablePagerAdapter(Fragment owner, TablePagerFragment pager) {
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public int getTabCount() {
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        return pager.sortedIds != null ? pager.sortedIds.length : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_all_layout, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // page.
        return new RecyclerView.ViewHolder(page) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Answer entry = pager.getItemAt(position);
        // A null entry leaves the page as it was inflated or as it was last bound.
        if (entry == null) return;
        View page = holder.itemView;
        Context context = page.getContext();
        ((TextView) page.findViewById(R.id.text_state)).setText(ResourceUtil.getStringWithoutBraces(context, entry.getResourceId("state")));
        ((TextView) page.findViewById(R.id.text_capital)).setText(context.getString(R.string.Capital__) + ResourceUtil.getStringWithoutBraces(context, entry.getResourceId("capital")));
        ((TextView) page.findViewById(R.id.text_joined)).setText(context.getString(R.string.Joined__) + ResourceUtil.getStringWithoutBraces(context, entry.getResourceId("join-date")));
        ((ImageView) page.findViewById(R.id.image_flag)).setImageResource(entry.getResourceId("flag"));
        // Only an ImageSource value is drawn into the map view. An entry without one leaves that
        // view untouched.
        Object map = entry.getValue("map");
        if (map instanceof ImageSource) ViewUtil.applyImageStyle((ImageSource) map, page.findViewById(R.id.image_map), 0);
    }
}
