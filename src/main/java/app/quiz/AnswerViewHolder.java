/*
 * Holds the column views of one table row and, when the row is tapped, opens a TablePagerFragment
 * for it. The pager replaces the container with slide animations, and the transaction is pushed
 * onto the back stack so that Back returns to the list.
 */
package app.quiz;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.TableState;
import app.language.SoundPlayer;

import com.dralerex.states.R;

public final class AnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	public final View[] views;
	public final AnswerAdapter adapter;

	public AnswerViewHolder(AnswerAdapter adapter, View itemView, View[] views)
	{
		super(itemView);
		this.adapter = adapter;
		this.views = views;

		itemView.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v)
	{
		int pos = getAdapterPosition();
		// getAdapterPosition is negative when the holder has no bound position, for example while
		// it is being removed, so such taps do nothing.
		if (pos < 0) return;

		OtherModeFragment fragment = adapter.fragment;

		FragmentManager manager;
		if (fragment.isAdded())
		{
			manager = fragment.getParentFragmentManager();
		}
		else
		{
			manager = null;
		}

		// The transaction is committed only while the fragment is attached, has a view and its
		// manager has not saved state, because committing after state is saved throws an
		// exception.
		if (fragment.tableState != null && manager != null && fragment.getView() != null && !manager.isStateSaved())
		{
			FragmentTransaction transaction = manager.beginTransaction();
			// The four animations are, in order, enter, exit, pop-enter and pop-exit, so going
			// back slides the other way.
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
					R.anim.slide_in_left, R.anim.slide_out_right);

			TableState state = fragment.tableState;
			int[] sortedIds = fragment.sortedIds;
			int titleRes = fragment.getScore();

			TablePagerFragment dlg = new TablePagerFragment();
			Bundle args = new Bundle();
			// The start position is the adapter position, so the pager opens at the tapped row
			// under the same sortedIds ordering.
			args.putInt("init-position", pos);
			args.putString("mode-name", state.getName());
			args.putIntArray("sorted-ids", sortedIds);
			args.putInt("title-res", titleRes);
			dlg.setArguments(args);
			dlg.mode = state;
			dlg.sortedIds = sortedIds;

			transaction.replace(R.id.container, dlg, null);
			transaction.setReorderingAllowed(true);
			transaction.addToBackStack(null);
			transaction.commit();

			SoundPlayer.play(R.raw.button);
		}
	}
}
