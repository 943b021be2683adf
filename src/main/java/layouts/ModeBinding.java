/*
 * Holds the flashcards screen's views in final fields: the root layout, a card view, a guideline,
 * a tmpView, and five buttons typed as plain View (next, no, show, wiki, yes). The constructor
 * stores its arguments unchecked.
 */
package layouts;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * View binding of fragment_flashcards_mode.
 */
public final class ModeBinding {
    public final ConstraintLayout root;
    /**
     * These are typed as plain View, so callers can use only View methods on them unless they
     * cast.
     */
    public final View nextButton, noButton, showButton, wikiButton, yesButton;
    public final CardView cardView;
    public final Guideline guideline;
    public final View tmpView;

    public ModeBinding(ConstraintLayout root, View nextButton, View noButton, View showButton, View wikiButton,
                       View yesButton, CardView cardView, Guideline guideline, View tmpView) {
        this.root = root;
        this.nextButton = nextButton;
        this.noButton = noButton;
        this.showButton = showButton;
        this.wikiButton = wikiButton;
        this.yesButton = yesButton;
        this.cardView = cardView;
        this.guideline = guideline;
        this.tmpView = tmpView;
    }
}
