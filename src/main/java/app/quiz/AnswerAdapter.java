/*
 * Binds table rows in a RecyclerView. Each row is inflated from the item layout in the quiz's
 * TableConfig, and each configured column maps to one child view found by the column's viewId. A
 * row takes its entry from the fragment's sortedIds when they cover the position, and otherwise
 * straight from the entries list. Each column's text or image then comes from that entry, looked
 * up by the column's key, while taps on a row are handled by AnswerViewHolder.
 */
package app.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.ColumnConfig;
import app.core2.TableConfig;
import app.core2.TableState;
import app.style.Answer;

import com.dralerex.quiz.views.ScalableTextView;


import java.util.List;

import logging.Logger;

public final class AnswerAdapter extends RecyclerView.Adapter
{
	public final TableState quiz;
	public final LayoutInflater inflater;
	public final Context context;
	public final OtherModeFragment fragment;
	public final int itemLayoutId;

	public AnswerAdapter(OtherModeFragment fragment, Context context, TableState quiz)
	{
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.quiz = quiz;
		itemLayoutId = ((TableConfig)quiz.config).itemLayout;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = inflater.inflate(itemLayoutId, parent, false);

		// One slot per configured column, indexed like the columns. A slot stays null when
		// getColumn returns null or the layout has no view with that id, and binding then leaves
		// it alone.
		View[] views = new View[((TableConfig)quiz.config).columns.length];
		for (int c = 0; c < views.length; ++c)
		{
			ColumnConfig cfg = quiz.getColumn(c);
			if (cfg != null)
			{
				views[c] = itemView.findViewById(cfg.viewId);
			}
		}

		return new AnswerViewHolder(this, itemView, views);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		AnswerViewHolder answerVH = (AnswerViewHolder)holder;

		int[] sortedIds = fragment.sortedIds;
		Answer entry;
		if (sortedIds != null && position >= 0 && position < sortedIds.length)
		{
			// Sort order 2 keeps the sorted order, any other value shows it reversed
			int id = sortedIds[fragment.tableState.sortOrder == 2 ? position : sortedIds.length - position - 1];
			// Example: with five sorted ids and sortOrder 1, position 0 reads index 4 and position
			// 4 reads index 0; getEntry then turns that id into the entry.
			entry = fragment.entries.getEntry(id);
		}
		else
		{
			// Without usable sorted ids the rows follow the entries' order. An empty list leaves the
			// row unbound and only logs.
			List<?> items = fragment.entries.entries;
			// When the list is empty, entry stays null, so the row is skipped below.
			if (items.size() <= 0)
			{
				entry = null;
			}
			else
			{
				entry = (Answer)items.get(position);
			}
		}

		if (entry == null)
		{
			Logger.warn("entry == null at position = %d", position);
			return;
		}

		// The column count is read again from the config here, so it must match the length of the
		// holder's views array built in onCreateViewHolder.
		int columnCount = ((TableConfig)quiz.config).columns.length;
		for (int c = 0; c < columnCount; ++c)
		{
			ColumnConfig cfg = quiz.getColumn(c);
			if (cfg == null) continue;

			String columnKey = cfg.key;
			View view = answerVH.views[c];
			// Text views get the entry's text for the column key, and image views get the drawable
			// resource id the entry returns for it. Null slots and any other view type are left
			// unchanged.
			if (view instanceof TextView)
			{
				((TextView)view).setText(entry.getText(context, columnKey));
			}
			else if (view instanceof ScalableTextView)
			{
				((ScalableTextView)view).setText(entry.getText(context, columnKey));
			}
			else if (view instanceof ImageView)
			{
				int image = entry.getResourceId(columnKey);
				((ImageView)view).setImageResource(image);
			}
		}
	}

	@Override
	public final int getItemCount()
	{
		// The count comes from entries, not from sortedIds; positions past sortedIds follow the
		// entries' order.
		return fragment.entries.size();
	}
}
