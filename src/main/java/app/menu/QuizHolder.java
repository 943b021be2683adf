/*
 * Binds a quiz module card and keeps it in step with the module's download state. While a module
 * is missing, SessionItem sets quiz and mode and registers this holder as observer. onChanged then
 * switches between size text, download percentage and a grey icon; when the status becomes 1 it
 * calls bindMode to show progress in colour. bindMode and unbind first remove the observer from
 * the bound module's state and clear quiz. The cancel button cancels an install only while the
 * status is 2.
 */
package app.menu;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import app.binding.QuizItemBinding;
import app.core2.MenuEntry;
import app.core2.ModeRegistry;
import app.core2.ModuleInfo;
import app.download.DynamicDelivery;
import app.download.ModuleState;
import logging.Logger;
import app.progress.ProgressCounter;

import com.dralerex.quiz.views.Label;
import com.dralerex.quiz.views.StarProgress;

import java.util.Locale;

/**
 * Card for a downloadable quiz module. It also receives ModuleState values through onChanged.
 */
public final class QuizHolder extends BaseHolder implements Observer<Object>, View.OnClickListener {
    /**
     * Shared filter with saturation 0, applied to the icon whenever a reported status is not 1.
     */
    public static final ColorMatrixColorFilter GRAYSCALE_FILTER;

    public final QuizItemBinding binding;
    /**
     * Entry shown on the card; onChanged passes it back to bindMode when the status turns 1, so it
     * is set before observing starts.
     */
    public MenuEntry mode;
    /**
     * Non-null only while this holder is attached to that module's state; it names the LiveData to
     * remove the observer from.
     */
    public ModuleInfo quiz;

    static {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0f);
        GRAYSCALE_FILTER = new ColorMatrixColorFilter(colorMatrix);
    }

    public QuizHolder(QuizItemBinding binding) {
        super((CardView) binding.root, (CardView) binding.root);
        this.binding = binding;
        ((ImageButton) this.binding.cancelButton).setOnClickListener(this);
    }

    @Override
    public final void unbind() {
        // Passes this holder to the module state's removeObserver and clears quiz. A second unbind
        // then does nothing.
        if (this.quiz != null) {
            DynamicDelivery.getInstance().getModuleState(this.quiz.moduleName).removeObserver(this);
            this.quiz = null;
        }
    }

    public final void bindMode(MenuEntry mode) {
        DynamicDelivery delivery = DynamicDelivery.getInstance();
        // Detaching first keeps a reused holder from receiving download updates for an item it no
        // longer shows.
        if (this.quiz != null) {
            delivery.getModuleState(this.quiz.moduleName).removeObserver(this);
            this.quiz = null;
        }
        this.mode = mode;
        // Undo whatever download states changed: hide the download views and remove the grey
        // filter.
        QuizItemBinding binding = this.binding;
        ((LinearLayout) binding.downloadLayout).setVisibility(View.GONE);
        ((TextView) binding.sizeText).setVisibility(View.GONE);
        ((ImageView) binding.icon).setColorFilter(null);
        MenuEntry menuEntry = this.mode;
        // A null entry leaves the card cleared and the progress row as it was.
        if (menuEntry == null) {
            return;
        }
        try {
            ProgressCounter progress = ModeRegistry.progressFor(menuEntry);
            String label = String.format(Locale.US, "%d / %d", progress.done, progress.total);
            ((Label) binding.progressLabel).setText(label);
            ((StarProgress) binding.starProgress).maxProgress = progress.total;
            ((StarProgress) binding.starProgress).setProgress(progress.done);
            ((LinearLayout) binding.progressLayout).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // On failure the label is blanked but the progress row is still shown.
            e.printStackTrace();
            Logger.log("Error: " + e.getMessage());
            ((Label) binding.progressLabel).setText("");
            ((LinearLayout) binding.progressLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the cancel button is handled, and only while a module is bound.
        if (view == this.binding.cancelButton && this.quiz != null) {
            DynamicDelivery delivery = DynamicDelivery.getInstance();
            ModuleState state = (ModuleState) delivery.getModuleState(this.quiz.moduleName).getValue();
            // Status 2 is what SessionItem treats as downloading; its session id is passed to the
            // manager's cancelInstall.
            if (state.status == 2) {
                delivery.manager.cancelInstall(state.sessionId);
            }
        }
    }

    @Override
    public final void onChanged(Object stat) {
        ModuleState state = (ModuleState) stat;
        int status = state.status;
        QuizItemBinding binding = this.binding;
        // -2 and 1 hide both the download row and the size; -1 and 0 show only the size; 2 shows
        // the download row with a percentage. Other values leave both views unchanged.
        switch (status) {
            case -2:
            case 1:
                ((LinearLayout) binding.downloadLayout).setVisibility(View.GONE);
                ((TextView) binding.sizeText).setVisibility(View.GONE);
                break;
            case -1:
            case 0:
                ((LinearLayout) binding.downloadLayout).setVisibility(View.GONE);
                ((TextView) binding.sizeText).setVisibility(View.VISIBLE);
                break;
            // Percent is rounded up, and the total is floored at 1 so zero bytes cannot divide by
            // zero; e.g. 1,500,001 of 3,000,000 bytes gives ceil(50.00003) = 51%.
            case 2:
                ((LinearLayout) binding.downloadLayout).setVisibility(View.VISIBLE);
                ((TextView) binding.sizeText).setVisibility(View.GONE);
                ((Label) binding.percentLabel).setText(((int) Math.ceil(state.bytesDownloaded * 100.0 / Math.max(state.totalBytes, 1L))) + "%");
                break;
        }
        // Status 1 rebinds the entry, which removes this observer, clears quiz and shows progress
        // in colour; every other status greys the icon and hides progress.
        if (status == 1) {
            bindMode(this.mode);
        } else {
            ((ImageView) binding.icon).setColorFilter(GRAYSCALE_FILTER);
            ((LinearLayout) binding.progressLayout).setVisibility(View.GONE);
        }
        ((ProgressBar) binding.progressBar).setVisibility(
                status == 2 ?
                        View.VISIBLE :
                        View.GONE);
    }
}
