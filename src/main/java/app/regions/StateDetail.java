/*
 * Registers twelve fields of one state under the keys that the card and the quizzes read. The wiki
 * field reuses the state's name string, and put drops any field whose id is 0.
 */
package app.regions;

import app.style.Answer;
import app.style.ImageSource;

/** A state with all its facts (All_data). */
public final class StateDetail extends Answer {
    public StateDetail(int id, int state, int capital, int shape, ImageSource map, int flag, int flag2, int smallFlag,
            int joinDate, int nickname, int postal, int joinYear) {
        super(id);
        put("state", 0, state);
        put("capital", 0, capital);
        put("shape", 4, shape);
        put("map", 5, map);
        put("flag", 1, flag);
        put("flag2", 1, flag2);
        put("small-flag", 1, smallFlag);
        put("join-date", 0, joinDate);
        put("nickname", 0, nickname);
        put("postal", 0, postal);
        // join holds joinYear and is kept apart from join-date.
        put("join", 0, joinYear);
        put("wiki", 0, state);
    }
}
