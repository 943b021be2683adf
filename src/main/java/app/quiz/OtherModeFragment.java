/*
 * Looks up the mode named in the arguments through ModeRegistry and treats it as a TableState
 * whose TableConfig supplies the layout, the columns and the entry source. onCreateView wires
 * header views from the column list and hands the row list to an AnswerAdapter that shares this
 * fragment and the state. sortedIds is reloaded from a resource array whenever the sort column
 * changes, and pausing or sorting each bump HintsManager.pendingChanges.
 */
package app.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.ColumnConfig;
import app.core2.HintsManager;
import app.core2.ModeRegistry;
import app.core2.TableConfig;
import app.core2.TableState;
import app.language.SoundPlayer;
import app.style.QuizDatabase;

import com.dralerex.states.R;

/**
 * A table of a mode's entries under a header row. A tap on a sortable header sorts the rows by
 * that column, a second tap reverses them; a tap on a row opens the table pager (AnswerViewHolder).
 * The sort and the scroll position live in the mode's TableState, which is saved with the modes.
 */
public final class OtherModeFragment extends BaseQuizFragment implements QuizQuestion, View.OnClickListener {
    public TableState tableState;
    public QuizDatabase entries;
    /** Entry ids in the sort column's order, or null when no column sorts. */
    public int[] sortedIds;
    public RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registered mode must be a TableState whose config is a TableConfig, or these casts
        // fail.
        tableState = (TableState) ModeRegistry.getMode(requireArguments().getString("mode-name"));
        entries = ((TableConfig) tableState.config).source;
        sortedIds = loadSortedIds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TableConfig config = (TableConfig) tableState.config;
        View root = inflater.inflate(config.fragmentLayout, container, false);
        for (ColumnConfig column : config.columns) {
            TextView header = root.findViewById(column.headerViewId);
            header.setText(column.headerRes);
            // Only sortable headers get the column as their tag and this fragment as listener, and
            // onClick relies on that when it casts the tag.
            if (config.sortable && column.sortable != 0) {
                header.setTag(column);
                header.setOnClickListener(this);
            }
        }
        list = root.findViewById(R.id.list_table);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new AnswerAdapter(this, requireContext(), tableState));
        // Restores the row that onPause stored in the shared TableState.
        list.scrollToPosition(tableState.scrollPosition);
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // findFirstVisibleItemPosition gives -1 when no row is laid out, and the clamp stores 0
        // instead.
        tableState.scrollPosition = Math.max(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        HintsManager.INSTANCE.pendingChanges++;
    }

    /** A header tap: a new column sorts in order 2, the same column again switches between 2 and 3. */
    @Override
    public void onClick(View header) {
        ColumnConfig column = (ColumnConfig) header.getTag();
        // For example, with sortColumn 4 in order 2, a tap on column 4 gives 3; any other tap,
        // including a tap on 4 when it is at 3, gives 2.
        tableState.sortOrder = tableState.sortColumn == column.id && tableState.sortOrder == 2 ? 3 : 2;
        tableState.sortColumn = column.id;
        sortedIds = loadSortedIds();
        // The whole list is rebound, because every row position can change with the new order.
        list.getAdapter().notifyDataSetChanged();
        HintsManager.INSTANCE.pendingChanges++;
        SoundPlayer.play(R.raw.button);
    }

    public int[] loadSortedIds() {
        for (ColumnConfig column : ((TableConfig) tableState.config).columns) {
            // column.sortable is an integer-array resource id, and 0 marks a column that cannot
            // sort; the first matching column's array is the order.
            if (column.id == tableState.sortColumn && column.sortable != 0) return getResources().getIntArray(column.sortable);
        }
        return null;
    }

    /**
     * The table screen reports itself as neither enabled nor active, while QuizSessionFragment
     * returns true for both.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String getTitle() {
        return requireArguments().getString("mode-name");
    }

    /** The action bar's title resource. */
    @Override
    public int getScore() {
        return tableState.config.titleRes;
    }
}
