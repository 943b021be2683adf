/*
 * Picks each question's entry at random, weighted by a rating from 0 to 20 per entry id, with 10
 * for unrated ids. onScoreChanged moves the rating of a question's correct entry by the score
 * difference. Ratings are saved under "rating" through ModuleCatalog.encode and read back from
 * parallel "keys" and "vals" arrays. Entries in the avoid set are left out of the draw.
 */
package app.style;

import android.util.SparseIntArray;

import logging.Logger;

import app.ui.RandomUtil;

import java.util.Iterator;

import app.format.ModuleCatalog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RatingQuiz extends QuizGame {
	@Override public final void restore(JSONObject obj) {
		super.restore(obj);
		JSONObject storedRatings = obj.optJSONObject("rating");
		ratings.clear();
		if(storedRatings != null) {
			try {
				JSONArray keys = storedRatings.getJSONArray("keys");
				JSONArray values = storedRatings.getJSONArray("vals");
				ratings.clear();
				// Pairs are read from the end up to the shorter array's length, and values are
				// clamped to 0..20, so 25 becomes 20. On a parse error, the pairs already read are
				// kept.
				int i = Math.min(keys.length(), values.length());
				while(--i >= 0) {
					int value = values.getInt(i);
					if(value < 0) {
						value = 0;
					}
					else if(value > 20) {
						value = 20;
					}
					ratings.put(keys.getInt(i), value);
				}
			} catch(JSONException exc) {
				Logger.log(exc.toString());
			}
		}
	}

	@Override public final void save(JSONObject obj) throws JSONException {
		super.save(obj);
		obj.put("rating", ModuleCatalog.encode(ratings));
	}

	@Override public final Question nextQuestion() {
		QuizDatabase db = getDatabase();
		// Avoid-set entries are swapped to the front of the database's shared array; an index
		// below start (already placed, or -1 when not found) is not moved.
		Iterator<Answer> iterator = avoidSet.iterator();
		int start = 0;
		Answer[] entries = db.entryArray;
		// move the entries of the avoid set to the front, they are skipped below
		while(iterator.hasNext()) {
			Answer e = iterator.next();
			int index = -1;
			for(int k = 0; k < entries.length; k++) {
				if(entries[k] == e) {
					index = k;
					break;
				}
			}
			if(index >= start) {
				Answer tmp = entries[index];
				entries[index] = entries[start];
				entries[start] = tmp;
				start++;
			}
		}
		// pick one of the remaining entries, weighted by its rating
		int total = 0;
		// A rating of 0 still weighs 1, so every remaining entry can be drawn. For example,
		// ratings 10, 0 and 5 give a total of 16, and target 12 passes running sums 10 and 11 to
		// land on the third entry at 16.
		for(int k = start; k < entries.length; k++) {
			int weight = ratings.get(entries[k].id, 10);
			total += weight > 0 ? weight : 1;
		}
		Answer choice;
		if(total > 0) {
			int target = RandomUtil.randomInRange(0, total - 1);
			int sum = 0;
			while(true) {
				if(start >= entries.length) {
					Logger.log("should never happen");
					choice = null;
					break;
				}
				choice = entries[start];
				int weight = ratings.get(choice.id, 10);
				if(weight <= 0) weight = 1;
				sum += weight;
				if(target < sum) break;
				start++;
			}
		}
		else {
			// A total of 0 means no entries remain past the avoid-set block.
			Logger.log("not enough data entries: total <= 0");
			choice = entries[0];
		}
		if(choice == null) {
			Logger.log("null result");
			return null;
		}
		// With k = 1 the chosen entry is the whole question and j is 0.
		return generateQuestion(1, choice, null);
	}

	@Override public final void onScoreChanged(Question q, int diff) {
		// Index 0 holds the correct entry because this class builds single-entry questions. The
		// new rating is clamped: 19 plus 3 gives 20.
		if(diff == 0 || q.size() == 0) return;
		Answer correct = q.getAnswer(0);
		int correctId = correct != null ? correct.id : -1;
		if(correctId < 0) return;
		ratings.put(correctId, Math.min(Math.max(
		ratings.get(correctId, 10) + diff, 0),
		20));
	}

	@Override public final void onReset() {
		// This needs a null check because it also runs from QuizGame's constructor, before ratings
		// is assigned.
		if(ratings != null) ratings.clear();
	}

	public RatingQuiz(QuizInfo origin) {
		super(origin);
		ratings = new SparseIntArray(getDatabase().size());
	}

	public final SparseIntArray ratings;
}
