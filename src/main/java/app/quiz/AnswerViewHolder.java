package app.quiz;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.a_2;
import androidx.fragment.app.m0_2;

import app.core2.TableState;
import app.language.SoundPlayer;

import com.dralerex.states.R;

import h1.n1_2;

/**
 * List row holder; a click opens the table pager at the clicked row.
 */
public final class AnswerViewHolder extends n1_2 implements View.OnClickListener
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
		int pos = c();
		// A negative position means the holder has no current row, so the click is dropped.
		if (pos < 0) return;

		OtherModeFragment fragment = adapter.fragment;

		m0_2 manager;
		if (fragment.L())
		{
			manager = fragment.D();
		}
		else
		{
			manager = null;
		}

		// Unless all of these hold, the click does nothing and plays no sound.
		if (fragment.tableState != null && manager != null && fragment.O != null && !manager.M())
		{
			a_2 transaction = new a_2(manager);
			transaction.b = R.anim.slide_in_right;
			transaction.c = R.anim.slide_out_left;
			transaction.d = R.anim.slide_in_left;
			transaction.e = R.anim.slide_out_right;

			TableState state = fragment.tableState;
			int[] sortedIds = fragment.sortedIds;
			int titleRes = fragment.getTitleRes();

			TablePagerFragment dlg = new TablePagerFragment();
			Bundle args = new Bundle();
			// The pager gets the same sorted ids, so init-position indexes the same order the list
			// shows.
			args.putInt("init-position", pos);
			args.putString("mode-name", state.getModeName());
			args.putIntArray("sorted-ids", sortedIds);
			args.putInt("title-res", titleRes);
			dlg.o0(args);
			dlg.tableState = state;
			dlg.sortedIds = sortedIds;

			transaction.l(R.id.container, dlg, null);
			transaction.p = true;
			transaction.c(null);
			transaction.e(false);

			SoundPlayer.play(R.raw.button);
		}
	}
}
