/*
 * A fragment that carries one Answer in a public field for the code that shows it or acts on it.
 */
package app.quiz;

import androidx.fragment.app.Fragment;

import app.style.Answer;

/**
 * A screen about one answer; ActionClickListener opens that answer's wiki page for it (any kind
 * without a case of its own).
 */
public class RewardFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;

    public Answer answer;
}
