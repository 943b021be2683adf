/*
 * Stateless filler entry with view type 6: it binds nothing, selecting it does nothing, and one
 * shared INSTANCE is provided.
 */
package app.menu;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public final class SpacerItem extends ListItem {
    public static final SpacerItem INSTANCE = new SpacerItem();

    @Override
    public final int getViewType() {
        return 6;
    }

    @Override
    public final boolean onSelected(MenuFragment fragment) {
        return false;
    }

    @Override
    public final void bind(BaseHolder holder, Context context, LifecycleOwner fragmentManager) {
    }
}
