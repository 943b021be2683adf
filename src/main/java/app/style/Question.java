/*
 * Holds one quiz question and round-trips it through JSON. toJson writes the entries as their ids,
 * and the JSON constructor turns those ids back into entries through the database. The progress
 * fields (budget, correct, done) change as the question is played, while everything else is fixed
 * at construction. Reading can drop entries, so callers check isValid against the mode before they
 * use a restored question. Subclasses extend toJson, isValid and getNextIndex.
 */
package app.style;

import java.util.ArrayList;
import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A question of a quiz mode: its entries, the field shown on the choices (answerKey), the field
 * shown as the question (questionKey) and the index of the correct entry.
 */
public class Question {
    public final int id;
    public final int type;
    public final ArrayList<Answer> answers;
    public final String answerKey;
    public final String questionKey;
    public final int correctIndex;
    public final EnumSet<BonusType> options = EnumSet.noneOf(BonusType.class);
    /** Hints the question still gives. */
    public int budget;
    /** Answered correctly. */
    public boolean correct;
    /** Answered, or run out of time. */
    public boolean done;

    public Question(int id, int type, ArrayList<Answer> answers, String answerKey, String questionKey, int correctIndex) {
        this.id = id;
        this.type = type;
        // Copies the list, so later changes to the caller's list do not reach this question.
        this.answers = new ArrayList<>(answers);
        this.answerKey = answerKey;
        this.questionKey = questionKey;
        this.correctIndex = correctIndex;
    }

    /** Reads what toJson wrote; entries the database doesn't hold are dropped. */
    public Question(QuizDatabase db, JSONObject obj) throws JSONException {
        this(obj.getInt("id"), obj.getInt("type"), db.parseEntries(obj.getJSONArray("entries")),
                obj.getString("answer-key"), obj.getString("question-key"), obj.getInt("correct-index"));
        // The progress keys are optional: a missing key leaves budget at 0 and correct and done
        // false.
        budget = obj.optInt("hints", 0);
        correct = obj.optBoolean("correct", false);
        done = obj.optBoolean("done", false);
    }

    public JSONObject toJson(JSONObject obj) throws JSONException {
        JSONArray entries = new JSONArray();
        for (Answer e : answers) entries.put(e.id);
        // Tags the concrete class: 2 for TypedQuestion, 1 for ChoiceQuestion and 0 for the base
        // class, with the subclass tested first. Subclasses call this method and then add their
        // own keys.
        obj.put("class", this instanceof TypedQuestion ? 2 : this instanceof ChoiceQuestion ? 1 : 0);
        obj.put("id", id);
        obj.put("type", type);
        obj.put("entries", entries);
        obj.put("answer-key", answerKey);
        obj.put("question-key", questionKey);
        obj.put("correct-index", correctIndex);
        obj.put("hints", budget);
        obj.put("correct", correct);
        obj.put("done", done);
        return obj;
    }

    /** True when the question fits the mode: its type, its number of entries and a correct index among them. */
    public boolean isValid(QuizInfo info) {
        // An entry dropped on reading makes the size differ from choiceCount, so such a question
        // fails here. For example, a four-choice mode with one unknown id leaves three entries and
        // returns false.
        return type == info.questionType && answers.size() == info.choiceCount
                && correctIndex >= 0 && correctIndex < answers.size();
    }

    public final int size() {
        return answers.size();
    }

    /** The entry at index i, or null. */
    public final Answer getAnswer(int i) {
        // Out-of-range indices, negative ones included, give null instead of throwing, so
        // getAnswer() is null when correctIndex lies outside the entries.
        return i >= 0 && i < answers.size() ? answers.get(i) : null;
    }

    /** The correct entry. */
    public final Answer getAnswer() {
        return getAnswer(correctIndex);
    }

    public final int getCorrectIndex() {
        return correctIndex;
    }

    /** The index of the entry to pick next. */
    public int getNextIndex() {
        // The base question always points at the correct entry; TypedQuestion walks its shuffled
        // order instead.
        return correctIndex;
    }
}
