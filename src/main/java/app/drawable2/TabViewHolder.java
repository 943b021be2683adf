/*
 * View holder for one tab label that reports clicks as tab selections to the tab listener of the
 * TabsView that owns the adapter.
 */
package app.drawable2;

import android.view.View;
import android.widget.TextView;

import com.dralerex.quiz.views.TabsView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.AppCompatTextView;
import app.quiz.FlashcardAdapter;

public final class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public final FlashcardAdapter host;
	public final TextView textView;
	
	public TabViewHolder(FlashcardAdapter host, AppCompatTextView textView) {
		super(textView);
		this.host = host;
		this.textView = textView;
		textView.setOnClickListener(this);
	}
	
	@Override
	public final void onClick(View tw) {
		FlashcardAdapter host = this.host;
		// The owner is cast to TabsView, and a click is ignored when no tab listener is set.
		if (((TabsView) host.owner).tabListener == null) {
			return;
		}
		// The position is -1 (NO_POSITION) when the holder is not bound to an adapter position,
		// and such clicks are dropped.
		int position = getBindingAdapterPosition();
		if (position != -1) {
			((TabsView) host.owner).tabListener.onTabSelected(position, true);
		}
	}
}
