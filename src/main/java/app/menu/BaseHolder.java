package app.menu;

import android.view.View;

import app.recycler.ViewHolderBase;
import app.ui.DebouncedClickListener;

/**
 * Base for the menu's view holders. Subclasses choose which view takes clicks by passing it as
 * clickable.
 */
public class BaseHolder extends ViewHolderBase {
    public static final int NONE = 0;

    public ClickHandler clickHandler;

    public BaseHolder(View view, View clickable) {
        super(view);
        // A null clickable means the holder gets no click listener.
        if (clickable != null) {
            clickable.setOnClickListener(new DebouncedClickListener(new androidx.activity.b_2(5, this)));
        }
    }

    /**
     * Does nothing by default. QuizHolder overrides it to release its module state.
     */
    public void unbind() {
    }
}
