/*
 * Turns the correct entry's text into a letter-tile puzzle. setup first resets earlier state, then
 * sorts each character of the uppercased text against the uppercased alphabet. Unless no letter
 * was found, it fills words with the needed letters plus seeded random decoys and shuffles them
 * with the same seed. getId ties the question to its text in the current language, so a caller can
 * tell when setup has to run again.
 */
package app.style;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A question answered by spelling the correct entry's answer field with letter tiles. setup()
 * splits the text into parts (a place per letter of the alphabet, fixed labels for other
 * characters, spaces between words) and makes the tiles (words): the letters to place plus other
 * letters of the alphabet, LETTER_TILES in all.
 */
public final class ChoiceQuestion extends Question {
    public static final int LETTER_TILES = 20;
    public final ArrayList<Pair<PartType, String>> parts = new ArrayList<>();
    public final ArrayList<String> words = new ArrayList<>();
    /** True when the text holds no letter to place, so the question can't be played. */
    public boolean terminal;

    public ChoiceQuestion(int id, int type, ArrayList<Answer> answers, String answerKey, String questionKey, int correctIndex) {
        super(id, type, answers, answerKey, questionKey, correctIndex);
    }

    public ChoiceQuestion(QuizDatabase db, JSONObject obj) throws JSONException {
        super(db, obj);
    }

    /**
     * setup calls this first, so repeated setups never pile up parts or tiles.
     */
    public void reset() {
        parts.clear();
        words.clear();
        terminal = false;
    }

    /** Names the question and the text it spells, so a change of language is seen. */
    public String getId(Context context) {
        Answer answer = getAnswer();
        return id + ":" + (answer != null ? answer.getText(context, answerKey) : "");
    }

    /** Builds parts and words from the text of the correct entry and the alphabet string lettersRes. */
    public void setup(Context context, int lettersRes) {
        reset();
        Answer answer = getAnswer();
        CharSequence text = answer != null ? answer.getText(context, answerKey) : null;
        // The text and the alphabet are both uppercased with Locale.ROOT, so matching ignores case
        // and the device's locale.
        String alphabet = context.getString(lettersRes).toUpperCase(Locale.ROOT);
        ArrayList<String> letters = new ArrayList<>();
        // split("") yields single characters. An empty text yields one empty string, which the
        // check below skips.
        if (text != null) for (String s : text.toString().toUpperCase(Locale.ROOT).split("")) {
            if (s.isEmpty()) continue;
            // A character becomes a place to fill only if the alphabet holds it and it is a letter
            // or digit.
            if (alphabet.contains(s) && Character.isLetterOrDigit(s.charAt(0))) {
                parts.add(new Pair<>(PartType.LETTER_PLACE, s));
                letters.add(s);
            } else if (s.trim().isEmpty()) {
                parts.add(new Pair<>(PartType.SPACE, s));
                parts.add(new Pair<>(PartType.BREAK, s));
            } else parts.add(new Pair<>(PartType.LABEL, s));
        }
        terminal = letters.isEmpty();
        // A terminal question gets no tiles.
        if (terminal) return;
        // The same question always gets the same tiles.
        Random random = new Random(id * 31L + letters.hashCode());
        // The needed letters come first and decoys fill up to LETTER_TILES. TEXAS gets 5 letters
        // and 15 decoys, while a text of 20 or more letters gets no decoys.
        words.addAll(letters);
        while (words.size() < LETTER_TILES) {
            int i = random.nextInt(alphabet.length());
            // Alphabet characters that are not letters or digits are drawn but not added, so
            // lettersRes must hold at least one letter or digit for this loop to end.
            if (Character.isLetterOrDigit(alphabet.charAt(i))) words.add(alphabet.substring(i, i + 1));
        }
        // Shuffling with the same seeded Random keeps the tile order the same on every setup as
        // well.
        Collections.shuffle(words, random);
    }
}
