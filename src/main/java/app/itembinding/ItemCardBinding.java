/*
 * Inflates the card's merge layout straight into the given parent, then finds its three views by
 * id within that parent, since a merge layout has no root of its own.
 */
package app.itembinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.dralerex.quiz.views.ScalableTextView;
import com.dralerex.states.R;

/**
 * View binding of the merge layout card_item_layout (a picture, its name and its state), added to
 * a card.
 */
public final class ItemCardBinding {
    public final ImageView imageView;
    public final ScalableTextView nameView;
    public final ScalableTextView stateView;

    public ItemCardBinding(ImageView imageView, ScalableTextView nameView, ScalableTextView stateView) {
        this.imageView = imageView;
        this.nameView = nameView;
        this.stateView = stateView;
    }

    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches to parent, which a merge layout requires; a null
        // parent would fail here.
        inflater.inflate(R.layout.card_item_layout, parent);
        return new ItemCardBinding(ViewBindings.findChildViewById(parent, R.id.card_image),
                ViewBindings.findChildViewById(parent, R.id.card_name),
                ViewBindings.findChildViewById(parent, R.id.card_state));
    }
}
