/*
 * Holds the views of the mode complete screen, one final field per view, each set once by the
 * constructor. The short field names are tied to their views only by the field comments and the
 * parameter order.
 */
package binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * View binding of fragment_mode_complete; the fields follow the layout's views in id order.
 */
public final class ModeCompleteBinding {
    /** root */
    public final ConstraintLayout k;
    /** button_continue */
    public final ImageButton l;
    /** button_main_menu */
    public final Button m;
    /** button_promo */
    public final Button n;
    /** guideline */
    public final Guideline o;
    /** image_star */
    public final ImageView p;
    /** text_complete */
    public final TextView q;
    /** text_continue */
    public final TextView r;
    /** text_promo */
    public final TextView s;
    /** text_result */
    public final TextView t;

    /**
     * Parameters come in the same order as the fields, root into k through textResult into t.
     * Several share a type, so a swapped pair would still compile, and callers must keep this
     * order.
     */
    public ModeCompleteBinding(ConstraintLayout root, ImageButton buttonContinue, Button buttonMainMenu,
            Button buttonPromo, Guideline guideline, ImageView imageStar, TextView textComplete,
            TextView textContinue, TextView textPromo, TextView textResult) {
        this.k = root;
        this.l = buttonContinue;
        this.m = buttonMainMenu;
        this.n = buttonPromo;
        this.o = guideline;
        this.p = imageStar;
        this.q = textComplete;
        this.r = textContinue;
        this.s = textPromo;
        this.t = textResult;
    }
}
