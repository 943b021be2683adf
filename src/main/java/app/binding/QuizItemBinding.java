/*
 * Groups the eleven views of one module-group card, so callers reach them through fields instead
 * of repeated lookups. The constructor only stores the references it is given.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dralerex.quiz.views.Label;
import com.dralerex.quiz.views.ScalableTextView;
import com.dralerex.quiz.views.StarProgress;

/**
 * View binding of item_module_group, the card of a downloadable module group.
 */
public final class QuizItemBinding {
    public final CardView root;
    public final Label progressLabel;
    public final LinearLayout progressLayout;
    public final StarProgress starProgress;
    public final ImageView icon;
    public final ScalableTextView title;
    public final TextView sizeText;
    public final ImageButton cancelButton;
    public final Label percentLabel;
    public final LinearLayout downloadLayout;
    public final ProgressBar progressBar;

    /**
     * Every reference is final, so a card whose views are replaced needs a new binding. Nulls are
     * stored as given, with no check.
     */
    public QuizItemBinding(CardView root, Label progressLabel, LinearLayout progressLayout, StarProgress starProgress,
            ImageView icon, ScalableTextView title, TextView sizeText, ImageButton cancelButton, Label percentLabel,
            LinearLayout downloadLayout, ProgressBar progressBar) {
        this.root = root;
        this.progressLabel = progressLabel;
        this.progressLayout = progressLayout;
        this.starProgress = starProgress;
        this.icon = icon;
        this.title = title;
        this.sizeText = sizeText;
        this.cancelButton = cancelButton;
        this.percentLabel = percentLabel;
        this.downloadLayout = downloadLayout;
        this.progressBar = progressBar;
    }
}
