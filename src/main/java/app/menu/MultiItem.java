/*
 * A menu tile that is either a submenu (kind 0, data is a MenuEntry) or a quiz mode (any other
 * kind, data is a ModeHolder). The kind decides the view type, what selection opens and which
 * holder bind accepts. So kind, data type and holder type must agree: a wrong holder throws in
 * bind, and wrong data fails a cast. Selecting a submenu pushes a new MenuFragment, while
 * selecting a mode opens a quiz fragment given the mode's name. Binding a submenu shows its
 * progress as "done / total" with stars.
 */
package app.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import app.card.CardBinding;
import app.core2.FreeMode;
import app.core2.MenuEntry;
import app.core2.ModeConfig;
import app.core2.ModeHolder;
import app.core2.ModeRegistry;
import app.core2.TableState;
import logging.Logger;
import app.progress.ProgressCounter;
import app.quiz.BaseQuizFragment;
import app.quiz.FlashcardsFragment;
import app.quiz.OtherModeFragment;

import com.dralerex.quiz.views.Label;
import com.dralerex.quiz.views.ScalableTextView;
import com.dralerex.quiz.views.StarProgress;

import java.util.Locale;

public class MultiItem extends ListItem {

    /**
     * 0 means submenu; every other value means mode.
     */
    public final int kind;
    /**
     * Cast without a check, so its runtime type must match kind: MenuEntry for 0, ModeHolder
     * otherwise.
     */
    public final Object data;

    public MultiItem(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public int getViewType() {
        switch (kind) {
            case 0:
                return 0;
            default:
                return 1;
        }
    }

    @Override
    public boolean onSelected(MenuFragment fragment) {
        switch (kind) {
            case 0:
                // Builds a MenuFragment for this entry and returns whatever navigateTo reports.
                MenuEntry menuEntry = (MenuEntry) data;
                return fragment.navigateTo(MenuFragment.newInstance(menuEntry));
            default:
                ModeHolder modeHolder = (ModeHolder) data;
                BaseQuizFragment fragment2;
                // TableState modes open OtherModeFragment and FreeMode modes open
                // FlashcardsFragment; both get the mode's name in their arguments under
                // "mode-name".
                if (modeHolder instanceof TableState) {
                    ModeHolder q = (TableState) modeHolder;
                    fragment2 = new OtherModeFragment();
                    Bundle args = new Bundle();
                    args.putString("mode-name", q.getName());
                    fragment2.setArguments(args);
                } else if (modeHolder instanceof FreeMode) {
                    ModeHolder free = (FreeMode) modeHolder;
                    fragment2 = new FlashcardsFragment();
                    Bundle args2 = new Bundle();
                    args2.putString("mode-name", free.getName());
                    fragment2.setArguments(args2);
                } else {
                    fragment2 = null;
                }
                // Any other ModeHolder subclass is logged and reported as not selected, with no
                // navigation.
                if (fragment2 == null) {
                    Logger.log("Unknown mode: %s", modeHolder);
                    return false;
                }
                return fragment.navigateTo(fragment2);

        }
    }

    @Override
    public void bind(BaseHolder holder, Context context, LifecycleOwner fragmentManager) {
        switch (kind) {
            case 0:
                // Kind 0 requires a StatsCardHolder; any other holder throws rather than being
                // filled with the wrong views.
                if (!(holder instanceof StatsCardHolder)) {
                    throw new IllegalArgumentException("Bad holder type: " + holder);
                }
                StatsCardHolder statsCardHolder = (StatsCardHolder) holder;
                CardBinding binding = statsCardHolder.binding;
                ((ScalableTextView) binding.quaternaryView).setText(((MenuEntry) data).titleRes);
                ((ImageView) binding.tertiaryView).setImageResource(((MenuEntry) data).iconRes);
                // Title and icon are already set, so they stay if the progress lookup throws; then
                // the label is blanked and the star bar keeps its previous values.
                try {
                    ProgressCounter progress = ModeRegistry.progressFor((MenuEntry) data);
                    // Locale.US keeps plain ASCII digits, e.g. 3 done of 10 gives "3 / 10".
                    String progresslabel = String.format(Locale.US, "%d / %d", progress.done, progress.total);
                    ((Label) binding.primaryView).setText(progresslabel);
                    ((StarProgress) binding.secondaryView).maxProgress = progress.total;
                    ((StarProgress) binding.secondaryView).setProgress(progress.done);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("Error: " + e.getMessage());
                    ((Label) binding.primaryView).setText("");
                }
                return;
            default:
                if (!(holder instanceof CollectionHolder)) {
                    throw new IllegalArgumentException("Bad holder type: " + holder);
                }
                CollectionHolder collectionHolder = (CollectionHolder) holder;
                // Mode tiles take title, icon and optional badge text from the mode's config.
                ModeHolder modeItem = (ModeHolder) data;
                ModeConfig info = modeItem.config;
                int titleRes = info.titleRes;
                int icon = info.iconRes;
                int badgeText = info.subtitleRes;
                collectionHolder.icon.setImageResource(icon);
                // A holder built from a binding has a title, and one built from an ItemHolder has
                // a subtitle instead, so the title text goes to whichever exists.
                if (collectionHolder.title != null) {
                    collectionHolder.title.setText(titleRes);
                } else if (collectionHolder.subtitle != null) {
                    collectionHolder.subtitle.setText(titleRes);
                }
                if (collectionHolder.badge != null) {
                    // A zero subtitle resource means no badge, which is hidden with GONE so it
                    // takes no space; otherwise its text is set and it is shown.
                    if (badgeText != 0) {
                        collectionHolder.badge.setText(badgeText);
                        collectionHolder.badge.setVisibility(View.VISIBLE);
                    } else {
                        collectionHolder.badge.setVisibility(View.GONE);
                    }
                }
                return;
        }
    }
}
