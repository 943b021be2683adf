/*
 * Shows every entry of a free mode's database as a horizontal list of cards through a
 * FlashcardAdapter. The adapter reads entries for the row count and content and shownId to decide
 * which card shows its name. The QuizQuestion methods return fixed values.
 */
package app.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import bindings.FlashcardsBinding;

import com.dralerex.states.R;

import app.core2.FreeMode;
import app.core2.ModeRegistry;
import app.style.QuizDatabase;
import app.style.QuizInfo;

public class FlashcardsFragment extends BaseQuizFragment implements QuizQuestion {
// statics
    public static final int ID_NONE;

    static {
        // 0 stands for no card, so no name is shown.
        ID_NONE = 0;
    }

// fields
    public FlashcardsBinding binding;
    /**
     * Loaded in onCreate and read by the adapter for its count and rows.
     */
    public QuizDatabase entries;
    /** Id of the card whose name shows, or ID_NONE. */
    public int shownId = ID_NONE;

// construction
    public FlashcardsFragment() {
    }

// implementation
    @Override public final void onCreate(Bundle state) {
        super.onCreate(state);

        Bundle args = getArguments();
        // The arguments must be present and name a registered FreeMode whose config is a QuizInfo,
        // or the casts and calls below fail.
        String modeName = args.getString("mode-name");
        entries = ((QuizInfo)((FreeMode)ModeRegistry.getMode(modeName)).config).database;
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        int res = R.layout.fragment_flashcards;
        View view = inflater.inflate(res, container, false);
        // id names the list view in the exception if it is missing.
        int id = R.id.list_flashcards;
        RecyclerView vList = (RecyclerView)ViewBindings.findChildViewById(view, R.id.list_flashcards);
        if(vList != null) {            
            LinearLayout xroot = (LinearLayout)view;
            this.binding = new FlashcardsBinding(xroot, vList, 1);
            {
                Context context = this.requireContext();
                FlashcardAdapter adapter = new FlashcardAdapter(this, context);
                context = this.requireContext();
                // Orientation 0 is horizontal, not reversed.
                LinearLayoutManager lm = new LinearLayoutManager(context, 0, false);
                binding.list.setLayoutManager(lm);
                binding.list.setAdapter(adapter);
                return (View)this.binding.root;
            }            
        }
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    @Override public final void onDestroyView() {
        // The binding is dropped so the
        // destroyed view tree is not held.
        super.onDestroyView();
        this.binding = null;
    }

// QuizQuestion
    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final String getTitle() {
        Bundle args = getArguments();
        // Defaults to "Flashcards" without arguments; with arguments the mode name is returned,
        // which is null if the key is absent.
        String title = "Flashcards";    
        if(args != null) title = args.getString("mode-name");
        return title;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final int getScore() {
        // Returns a string resource id, not a computed score.
        return R.string.Flashcards;
    }

}
