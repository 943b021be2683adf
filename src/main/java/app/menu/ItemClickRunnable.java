/*
 * Resolves the position at click time, not at bind time, and drops the click when the holder has
 * no position or no handler is set.
 */
package app.menu;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Runs on a click on a holder's clickable view and hands the holder's position to its click
 * handler.
 */
public final class ItemClickRunnable implements Runnable {
    public final BaseHolder holder;

    public ItemClickRunnable(BaseHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION && holder.clickHandler != null) {
            holder.clickHandler.onItemClick(position);
        }
    }
}
