/*
 * Inflates a merge layout into a given card and wraps its image and text views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.dralerex.quiz.views.ScalableTextView;
import com.dralerex.states.R;

/**
 * View binding of the merge layout card_image_layout (an image and a name), added to a card.
 */
public final class CardBinding {
    public final ImageView imageView;
    public final ScalableTextView textView;

    public CardBinding(ImageView imageView, ScalableTextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }

    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With a merge layout the parent is the root, so the views become the card's own children.
        // They are then looked up among those children by id, and a lookup that finds nothing
        // gives null.
        inflater.inflate(R.layout.card_image_layout, parent);
        return new CardBinding(ViewBindings.findChildViewById(parent, R.id.card_image),
                ViewBindings.findChildViewById(parent, R.id.card_text));
    }
}
