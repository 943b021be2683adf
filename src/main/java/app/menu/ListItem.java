/*
 * Abstract menu list entry: it reports a view type, handles selection inside a MenuFragment and
 * binds itself to a holder.
 */
package app.menu;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public abstract class ListItem {
    public abstract int getViewType();

    public abstract boolean onSelected(MenuFragment menuFragment);

    public abstract void bind(BaseHolder baseHolder, Context context, LifecycleOwner fragmentManager);
}
