/*
 * Holds the views of a mode card, built either from a generated binding or from an ItemHolder.
 * Each constructor fills only some fields and leaves the rest null, so binders must null-check
 * title, subtitle and badge.
 */
package app.menu;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import bindings.CollectionBinding;
import app.item.ItemHolder;

import com.dralerex.quiz.views.ScalableTextView;

public final class CollectionHolder extends BaseHolder {
    public final ImageView icon;
    public final TextView title;
    public final ScalableTextView subtitle;
    public final ScalableTextView badge;

    public CollectionHolder(CollectionBinding binding) {
        super(binding.root, binding.root);
        this.icon = binding.icon;
        this.title = binding.title;
        this.subtitle = null;
        this.badge = null;
    }

    /**
     * The card view is both root and click target, and the content view serves as the icon.
     */
    public CollectionHolder(ItemHolder itemHolder) {
        super((CardView) itemHolder.cardView, (CardView) itemHolder.cardView);
        this.icon = (ImageView) itemHolder.contentView;
        this.title = null;
        this.subtitle = (ScalableTextView) itemHolder.subtitleView;
        this.badge = (ScalableTextView) itemHolder.badgeView;
    }
}
