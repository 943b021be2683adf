/*
 * Binds one flashcard row and turns taps into a toggle of the fragment's shownId, so only one card
 * id is marked shown at a time. The whole list is then redrawn.
 */
package app.quiz;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.style.Answer;

import bindings.CollectionBinding;

public final class FlashcardItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final FlashcardAdapter owner;
    public final CollectionBinding binding;

    /**
     * The holder handles clicks on its own root view.
     */
    public FlashcardItemHolder(FlashcardAdapter adapter, CollectionBinding binding) {
        super(binding.root);
        owner = adapter;
        this.binding = binding;
        binding.root.setOnClickListener(this);
    }

    @Override
    public void onClick(final View V) {
        int pos = getAdapterPosition();
        // Clicks are ignored while the holder has no adapter position, which is negative.
        if (pos >= 0) {
            // The adapter's owner must be a FlashcardsFragment, or this cast throws.
            FlashcardsFragment flashcardsFragment = (FlashcardsFragment) owner.owner;
            int idNone = FlashcardsFragment.ID_NONE;
            // A tap turns the card: its name shows, or hides again on a second tap.
            Answer entry = flashcardsFragment.entries.entries.get(pos);
            // Example: with shownId 5, tapping entry 5 sets ID_NONE, while tapping entry 7 sets 7
            // and hides card 5.
            flashcardsFragment.shownId = flashcardsFragment.shownId == entry.id ? idNone : entry.id;
            owner.notifyDataSetChanged();
        }
    }
}
