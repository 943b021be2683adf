package app.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bindings.FlashcardsBinding;

import com.dralerex.states.R;

import app.core2.FreeMode;
import app.core2.ModeRegistry;

/**
 * Hosts the flashcard list. As a quiz question it reports itself inactive and disabled, and
 * getScore returns a string resource id.
 */
public class FlashcardsFragment extends BaseQuizFragment implements QuizQuestion {
// statics
    public static final int ID_NONE;

    static {
        ID_NONE = 0;
    }

// fields
    public FlashcardsBinding binding;

// construction
    public FlashcardsFragment() {
    }

// implementation
    @Override public final void onCreate(Bundle state) {
        super.onCreate(state);

        Bundle args = this.mArguments;
        // The mode comes from the "mode-name" argument, so arguments must be set before onCreate
        // runs.
        String modeName = args.getString("mode-name");
        h1.v_2.j(((FreeMode)ModeRegistry.get(modeName)).value);
        throw null;
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        int res = R.layout.fragment_flashcards;
        View view = inflater.inflate(res, container, false);
        int id = R.id.list_flashcards;
        RecyclerView vList = (RecyclerView)s5.a_2.k(view, R.id.list_flashcards);
        if(vList != null) {            
            LinearLayout xroot = (LinearLayout)view;
            this.binding = new FlashcardsBinding(xroot, vList, 1);
            {
                Context context = this.requireContext();
                FlashcardAdapter adapter = new FlashcardAdapter(this, context);
                context = this.requireContext();
                LinearLayoutManager lm = new LinearLayoutManager(0);
                binding.list.setLayoutManager(lm);
                binding.list.setAdapter(adapter);
                return (View)this.binding.root;
            }            
        }
        // Reached only when list_flashcards is missing from the inflated layout; the message names
        // that id.
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    @Override public final void onDestroyView() {
        // Sets the called flag directly rather than calling super. The binding is dropped so the
        // destroyed view tree is not held.
        mCalled = true;
        this.binding = null;
    }

// QuizQuestion
    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final String getTitle() {
        Bundle args = this.mArguments;
        String title = "Flashcards";    
        // Without arguments the title is "Flashcards". With arguments it is the mode name, which
        // is null if that key is absent.
        if(args != null) title = args.getString("mode-name");
        return title;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final int getScore() {
        return R.string.Flashcards;
    }

}
