/*
 * Splits text into user-perceived characters and upper-cases single chars through a lookup table
 * that is built at class load from paired lowercase and uppercase strings. splitGraphemes creates
 * one BreakIterator on first use, shares it across calls and resets it with setText each time.
 * toUpperChar gives Turkish its own dotted capital for 'i', based on the current app language. Any
 * other char goes through caseMap and is returned unchanged when it has no entry.
 */
package app.ui;

import com.dralerex.states.R;

import app.language.AppInfo;
import logging.Logger;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.language.LanguageManager;

public abstract class TextCaseUtil {

    public static ArrayList<String> splitGraphemes(String value) {
        if (TextCaseUtil.characterIterator == null) {
            TextCaseUtil.characterIterator = BreakIterator.getCharacterInstance(Locale.US);
        }

        ArrayList<String> list = new ArrayList<>(value.length());
        TextCaseUtil.characterIterator.setText(value);
        int start = TextCaseUtil.characterIterator.first();
        // Each boundary pair from start to end becomes one element, so a letter followed by a
        // combining accent yields one string.
        for (int end = TextCaseUtil.characterIterator.next();
            end != BreakIterator.DONE;
            start = end, end = TextCaseUtil.characterIterator.next()) {
            list.add(value.substring(start, end));
        }
        return list;
    }

    public static char toUpperChar(char ch) {
        if (ch == 'i') {
            AppInfo appInfo = LanguageManager.getInstance().currentLanguage;
            // Under Turkish, 'i' becomes the dotted capital İ rather than I.
            if (appInfo != null && appInfo.languageId == R.id.lang_tr) {
                return 'İ';
            }
        }

        // Chars not in the map, including those already upper case, pass through unchanged.
        Character result = TextCaseUtil.caseMap.get(ch);
        if (result != null) {
            ch = result;
        }
        return ch;
    }

    public static final HashMap<Character, Character> caseMap = new HashMap<>();

    static {
        TextCaseUtil.addCasePair("abcdefghijklmnopqrstuvwxyz", "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        TextCaseUtil.addCasePair("абвгдежзийклмнопрстуфхцчшщъыьэюяґєїі", "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯҐЄЇІ");
        TextCaseUtil.addCasePair("áéíóúàèìòùäëïöüůÿâêîôûãõœæøåñçёčěňřšžďĺľŕťýășāōğşıąćęłńśźżțőűėįųū", "ÁÉÍÓÚÀÈÌÒÙÄËÏÖÜŮŸÂÊÎÔÛÃÕŒÆØÅÑÇЁČĚŇŘŠŽĎĹĽŔŤÝĂȘĀŌĞŞIĄĆĘŁŃŚŹŻȚŐŰĖĮŲŪ");
        // Several lowercase entries share one capital here, so the map is many-to-one and can't be
        // inverted.
        TextCaseUtil.addCasePair("\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bc\u03bd\u03be\u03bf\u03c0\u03c1\u03c3\u03c2\u03c4\u03c5\u03c6\u03c7\u03c8\u03c9\u03ac\u03ad\u03ae\u03af\u03cc\u03cd\u03ce\u03ca\u03cb\u0386\u0388\u0389\u038a\u038c\u038e\u038f", "\u0391\u0392\u0393\u0394\u0395\u0396\u0397\u0398\u0399\u039a\u039b\u039c\u039d\u039e\u039f\u03a0\u03a1\u03a3\u03a3\u03a4\u03a5\u03a6\u03a7\u03a8\u03a9\u0391\u0395\u0397\u0399\u039f\u03a5\u03a9\u03aa\u03ab\u0391\u0395\u0397\u0399\u039f\u03a5\u03a9");
        TextCaseUtil.addCasePair("đơưằầềồờừỳảẳẩẻểỉỏổởủửỷẵẫẽễĩỗỡũữỹắấếốớứạặậẹệịọộợụựỵ", "ĐƠƯẰẦỀỒỜỪỲẢẲẨẺỂỈỎỔỞỦỬỶẴẪẼỄĨỖỠŨỮỸẮẤẾỐỚỨẠẶẬẸỆỊỌỘỢỤỰỴ");
    }

    public static void addCasePair(String str1, String str2) {
        final int length1 = str1.length();
        final int length2 = str2.length();
        // A mismatch is only logged, and pairing still runs over str1's length, so str2 must be at
        // least as long as str1.
        if (length2 != length1) {
            Logger.log("|l| != |u| (l = %s)", str1);
        }

        for (int i = 0; i < length1; i++) {
            Character lower = str1.charAt(i);
            Character upper = str2.charAt(i);
            // A later pair overwrites an earlier entry for the same lowercase char.
            TextCaseUtil.caseMap.put(lower, upper);
        }
    }

    public static BreakIterator characterIterator;

}
