/*
 * Holds a letters puzzle as two lists of LiveData, tiles and places, each wrapping a mutable
 * object whose number field must equal its index in its own list. Every move changes the objects
 * in place and then calls setValue again so observers redraw. A filled place points to its tile
 * through place.answer, and that tile is flagged chosen. Finishing sets both finished and the
 * inherited done flag, after which placeAnswer and clearSlot refuse every change. saveState and
 * restoreState carry both lists across recreation under the letters keys.
 */
package app.quiz;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.dralerex.states.R;

import java.util.ArrayList;

import app.style.Question;

/**
 * State of a letters question: the letter tiles (answers), the letter places to fill (places),
 * the info lines opened so far and whether the word is complete.
 */
public final class LettersViewModel extends QuestionViewModel {

    /** One tile per word of the question; tile i is letter button i. */
    public final ArrayList<MutableLiveData> answers = new ArrayList<>();

    /** One entry per letter place, in the order the places are drawn. */
    public final ArrayList<MutableLiveData> places = new ArrayList<>();

    public String lastLang;
    public String lastId;
    public boolean finished;

    /** Number of info lines already opened. */
    public int hintIndex;

    public LettersViewModel(Question question) {
        super(question);
    }

    /** The first place that holds no letter, or null when all are filled. */
    public app.quiz.Question currentPlace() {
        for (MutableLiveData live : places) {
            // Every entry must hold a value, because the cast result is read at once.
            app.quiz.Question place = (app.quiz.Question) live.getValue();
            if (place.answer == null) {
                return place;
            }
        }
        return null;
    }

    /** The first unused tile showing the given text, or null. */
    public Answer findAnswer(String text) {
        for (MutableLiveData live : answers) {
            Answer answer = (Answer) live.getValue();
            // Skipping chosen tiles lets duplicate letters resolve to different tiles: with two
            // "A" tiles, once the first is placed the next call returns the second.
            if (!answer.chosen && answer.text.equals(text)) {
                return answer;
            }
        }
        return null;
    }

    /**
     * Puts a tile into a place. With check set, a tile that is not the place's letter is refused
     * and null returned. Returns the place that was filled.
     */
    public app.quiz.Question placeAnswer(Answer answer, app.quiz.Question place, boolean check) {
        // A chosen tile or a filled place is refused, so one tile never sits in two places. The
        // caller cannot tell this null apart from the check refusal below.
        if (finished || answer == null || place == null || answer.chosen || place.answer != null) {
            return null;
        }
        if (check && !place.text.equals(answer.text)) {
            return null;
        }
        // The tile and the place are both re-posted before checkFinished, so the finish test
        // already sees the new letter.
        answer.chosen = true;
        // answers is indexed by answer.number, which relies on each tile's number matching its
        // position.
        answers.get(answer.number).setValue(answer);
        place.answer = answer;
        places.get(place.number).setValue(place);
        checkFinished();
        return place;
    }

    /** Takes the tile out of a place that is not locked. Returns true if a tile was removed. */
    public boolean clearSlot(int slot) {
        // An out-of-range slot is ignored instead of throwing.
        if (finished || slot < 0 || slot >= places.size()) {
            return false;
        }
        app.quiz.Question place = (app.quiz.Question) places.get(slot).getValue();
        // answered is set by prepare, so letters filled there can no longer be taken out.
        if (place.answer == null || place.answered) {
            return false;
        }
        // The tile is fetched from answers by its number and then re-posted, so tile observers see
        // it become free.
        Answer answer = (Answer) answers.get(place.answer.number).getValue();
        answer.chosen = false;
        answers.get(answer.number).setValue(answer);
        place.answer = null;
        places.get(slot).setValue(place);
        return true;
    }

    /** Finishes the word once every place holds its own letter. */
    public void checkFinished() {
        // An empty places list passes the loop untouched, so a word with no places finishes on the
        // first check.
        for (MutableLiveData live : places) {
            app.quiz.Question place = (app.quiz.Question) live.getValue();
            // A place counts only when its tile shows its own letter; with check off, a wrong
            // letter keeps the word open.
            if (place.answer == null || !place.text.equals(place.answer.text)) {
                return;
            }
        }
        finished = true;
        done = true;
    }

    /** Fills every place with its own letter and finishes the word. */
    public void prepare() {
        // First pass: wrong letters are taken out, so their tiles are free to be matched in the
        // second pass.
        for (MutableLiveData live : places) {
            app.quiz.Question place = (app.quiz.Question) live.getValue();
            if (place.answer != null && !place.text.equals(place.answer.text)) {
                clearSlot(place.number);
            }
        }
        for (MutableLiveData live : places) {
            app.quiz.Question place = (app.quiz.Question) live.getValue();
            if (place.answer == null) {
                // A free tile with the right letter is used when one exists; otherwise a new
                // Answer numbered -1 fills the place without being added to answers.
                Answer answer = findAnswer(place.text);
                place.answer = answer != null ? answer : new Answer(-1, place.text);
                if (answer != null) {
                    answer.chosen = true;
                    answers.get(answer.number).setValue(answer);
                }
            }
            // Every place is locked, including those the player filled correctly, so clearSlot
            // refuses all of them afterwards.
            place.answered = true;
            live.setValue(place);
        }
        finished = true;
        done = true;
    }

    /** The entry the question asks for. */
    public app.style.Answer getQuestionData() {
        return question != null ? question.getAnswer() : null;
    }

    /** The info lines: the first and the last letter of the answer. */
    public static final int[] INFO_LINES = {R.string.info_first_letter, R.string.info_last_letter};

    public boolean canShowHint(int index) {
        return index >= 0 && index < INFO_LINES.length && !places.isEmpty();
    }

    public CharSequence getHintText(Context context, int index) {
        if (!canShowHint(index)) {
            return null;
        }
        // Index 0 reads the first place and index 1 the last; for a five-letter word that is
        // places 0 and 4.
        MutableLiveData live = places.get(index == 0 ? 0 : places.size() - 1);
        return context.getString(INFO_LINES[index], ((app.quiz.Question) live.getValue()).text);
    }

    @Override
    public void restoreState(Bundle state) {
        // finished and done are both taken from the single done-flag key, which saveState writes
        // from finished.
        finished = done = state.getBoolean("done-flag", false);
        lastId = state.getString("letters:id");
        lastLang = state.getString("letters:lang");
        hintIndex = state.getInt("letters:hint-index", 0);
        ArrayList<Answer> savedAnswers = state.getParcelableArrayList("letters:answers");
        ArrayList<app.quiz.Question> savedPlaces = state.getParcelableArrayList("letters:places");
        // The lists are cleared first, so restoring never appends to tiles built earlier.
        answers.clear();
        places.clear();
        // Both lists must be present; if either is missing, both stay empty and currentPlace
        // returns null.
        if (savedAnswers != null && savedPlaces != null) {
            for (Answer answer : savedAnswers) {
                answers.add(new MutableLiveData<>(answer));
            }
            for (app.quiz.Question place : savedPlaces) {
                places.add(new MutableLiveData<>(place));
            }
        }
    }

    @Override
    public void saveState(Bundle state) {
        // Only finished is written, so a done flag set elsewhere without finished is restored as
        // false.
        state.putBoolean("done-flag", finished);
        state.putString("letters:id", lastId);
        state.putString("letters:lang", lastLang);
        state.putInt("letters:hint-index", hintIndex);
        // Lists are saved in order, which restoreState keeps, so each number still matches its
        // index after the round trip.
        ArrayList<Answer> savedAnswers = new ArrayList<>();
        for (MutableLiveData live : answers) {
            savedAnswers.add((Answer) live.getValue());
        }
        ArrayList<app.quiz.Question> savedPlaces = new ArrayList<>();
        for (MutableLiveData live : places) {
            savedPlaces.add((app.quiz.Question) live.getValue());
        }
        state.putParcelableArrayList("letters:answers", savedAnswers);
        state.putParcelableArrayList("letters:places", savedPlaces);
    }
}
