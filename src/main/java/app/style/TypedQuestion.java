/*
 * Extends Question with a random answering order over all entries and a count of entries already
 * answered; both are saved under "order" and "attempts" next to the base keys. getNextIndex reads
 * the entry at position attempts in the order, and isButtonEnabled treats the first attempts
 * entries of the order as used. Advancing therefore means only incrementing attempts.
 */
package app.style;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.RandomUtil;

/**
 * A question whose entries are all answered, in the order answerIds gives: one by one in the
 * sequential mode, or each matched to its box in the match mode.
 */
public final class TypedQuestion extends Question {
    public final int[] answerIds;
    /** How many entries have been answered. */
    public int attempts;

    public TypedQuestion(int id, int type, ArrayList<Answer> answers, String answerKey, String questionKey, int correctIndex) {
        super(id, type, answers, answerKey, questionKey, correctIndex);
        answerIds = new int[answers.size()];
        for (int i = 0; i < answerIds.length; i++) answerIds[i] = i;
        // Shuffles the identity order from the end, swapping each position with one picked by
        // randomInRange(0, i), so answerIds stays a permutation of 0 to size - 1.
        for (int i = answerIds.length - 1; i > 0; i--) {
            int j = RandomUtil.randomInRange(0, i);
            int tmp = answerIds[i];
            answerIds[i] = answerIds[j];
            answerIds[j] = tmp;
        }
    }

    public TypedQuestion(QuizDatabase db, JSONObject obj) throws JSONException {
        super(db, obj);
        JSONArray ids = obj.getJSONArray("order");
        answerIds = new int[ids.length()];
        for (int i = 0; i < answerIds.length; i++) answerIds[i] = ids.getInt(i);
        attempts = obj.optInt("attempts", 0);
    }

    @Override public JSONObject toJson(JSONObject obj) throws JSONException {
        super.toJson(obj);
        JSONArray ids = new JSONArray();
        for (int i : answerIds) ids.put(i);
        obj.put("order", ids);
        obj.put("attempts", attempts);
        return obj;
    }

    @Override public boolean isValid(QuizInfo info) {
        // Beyond the base checks, the order must be a permutation: as long as the entries, every
        // index in range and none repeated. For example, [2, 0, 2] fails on the second 2. attempts
        // may equal size, which means every entry is answered.
        if (!super.isValid(info) || answerIds.length != size() || attempts < 0 || attempts > size()) return false;
        boolean[] seen = new boolean[size()];
        for (int i : answerIds) {
            if (i < 0 || i >= seen.length || seen[i]) return false;
            seen[i] = true;
        }
        return true;
    }

    @Override public int getNextIndex() {
        // Returns -1 once every entry is answered. For example, order [2, 0, 1] with attempts 1
        // gives 0.
        return attempts < answerIds.length ? answerIds[attempts] : -1;
    }

    /** False for an entry already answered. */
    public boolean isButtonEnabled(int i) {
        // Scans only the answered prefix of the order, also bounded by its length. With order [2,
        // 0, 1] and attempts 1, only entry 2 is disabled.
        for (int k = 0; k < attempts && k < answerIds.length; k++) if (answerIds[k] == i) return false;
        return true;
    }
}
