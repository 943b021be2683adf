/*
 * Holds the views of a quiz result card from a CardBinding: primary is the icon, tertiary the
 * subtitle and quaternary the star. Secondary is a plain title or a scalable score text, depending
 * on the constructor.
 */
package app.menu;

import android.widget.ImageView;
import android.widget.TextView;

import app.card.CardBinding;

import com.dralerex.quiz.views.ScalableTextView;

public final class ResultHolder extends BaseHolder {
    public final ImageView icon;

    public final TextView titleText;
    public final ScalableTextView scoreView;

    public final TextView subtitle;
    public final ImageView star;

    /**
     * type only selects this constructor; its value is not read.
     */
    public ResultHolder(CardBinding binding, int type) {
        super(binding.getRoot(), binding.getRoot());
        this.icon = (ImageView) binding.primaryView;
        this.titleText = (TextView) binding.secondaryView;
        this.scoreView = null;
        this.subtitle = (TextView) binding.tertiaryView;
        this.star = (ImageView) binding.quaternaryView;
    }

    public ResultHolder(CardBinding binding) {
        super(binding.getRoot(), binding.getRoot());
        this.icon = (ImageView) binding.primaryView;
        this.titleText = null;
        this.scoreView = (ScalableTextView) binding.secondaryView;
        this.subtitle = (TextView) binding.tertiaryView;
        this.star = (ImageView) binding.quaternaryView;
    }
}
