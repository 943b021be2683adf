/*
 * Base list holder that, when given a clickable view, gives it a debounced listener running an
 * ItemClickRunnable for this holder; unbind is an empty hook here.
 */
package app.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.DebouncedClickListener;

public class BaseHolder extends RecyclerView.ViewHolder {
    public static final int NONE = 0;

    public ClickHandler clickHandler;

    public BaseHolder(View view, View clickable) {
        super(view);
        if (clickable != null) {
            clickable.setOnClickListener(new DebouncedClickListener(new ItemClickRunnable(this)));
        }
    }

    /**
     * Subclasses override this to release per-item state, as QuizHolder does with its module
     * observer.
     */
    public void unbind() {
    }
}
