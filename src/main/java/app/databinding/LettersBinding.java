/*
 * Holds the views of the letters quiz screen so callers reach them through typed fields. Every
 * field is final and set once by the constructor, which does no lookups or null checks of its own.
 * root is the layout's ConstraintLayout, and letterPlaces and letters are both LetterPlacesLayout
 * views.
 */
package app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dralerex.quiz.views.LetterPlacesLayout;

/**
 * View binding of fragment_letters_mode.
 */
public final class LettersBinding {
    public final ConstraintLayout root;
    public final Button buttonWiki;
    public final Button continueButton;
    public final Guideline guideline1;
    public final Guideline guideline2;
    public final Button infoHint;
    public final TextView infoView1;
    public final TextView infoView2;
    public final LetterPlacesLayout letterPlaces;
    public final LetterPlacesLayout letters;
    public final Button openHint;
    public final FrameLayout questionView;

    /**
     * Parameters follow the field order. Several share a type, such as the two guidelines and the
     * four Button arguments, so swapping two of them still compiles but wires the wrong view.
     */
    public LettersBinding(ConstraintLayout root, Button buttonWiki, Button continueButton, Guideline guideline1,
            Guideline guideline2, Button infoHint, TextView infoView1, TextView infoView2,
            LetterPlacesLayout letterPlaces, LetterPlacesLayout letters, Button openHint, FrameLayout questionView) {
        this.root = root;
        this.buttonWiki = buttonWiki;
        this.continueButton = continueButton;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.infoHint = infoHint;
        this.infoView1 = infoView1;
        this.infoView2 = infoView2;
        this.letterPlaces = letterPlaces;
        this.letters = letters;
        this.openHint = openHint;
        this.questionView = questionView;
    }
}
