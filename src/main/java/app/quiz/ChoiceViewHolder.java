package app.quiz;

import android.view.View;

import app.collection.CollectionBinding;
import app.recycler.ItemHolder;

public final class ChoiceViewHolder extends ItemHolder implements View.OnClickListener {

    public final FlashcardAdapter owner;

    /**
     * The holder handles clicks on its own root view.
     */
    public ChoiceViewHolder(FlashcardAdapter adapter, CollectionBinding binding) {
        super(binding.root);
        owner = adapter;
        binding.root.setOnClickListener(this);
    }

    @Override
    public void onClick(final View V) {
        int pos = getAdapterPosition();
        // Clicks are ignored while the holder has no adapter position, which is negative.
        if (pos >= 0) {
            FlashcardsFragment flashcardsFragment = (FlashcardsFragment) owner.owner;
            int idNone = FlashcardsFragment.ID_NONE;
            throw new NullPointerException();
        }
    }
}
