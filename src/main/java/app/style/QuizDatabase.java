/*
 * Holds a fixed table of Answer entries in three forms: an unmodifiable list view, a separate
 * array copy that the quiz games reorder in place, and a map from id to entry. The constructor
 * rejects entries with negative or repeated ids, so getEntry and parseEntries can turn saved ids
 * back into entries. shuffleExcluding gives a random order that keeps avoid-set entries out of the
 * front. conflicts is the test QuizGame uses to keep a question's entries distinct in the shown
 * columns.
 */
package app.style;

import android.util.SparseArray;

import app.ui.RandomUtil;

import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class QuizDatabase {
	public QuizDatabase(Answer... data) {
		// Arrays.asList views the argument array itself, while entryArray is a clone, so
		// reordering entryArray never changes the order of entries.
		entries = Collections.unmodifiableList(Arrays.asList(data));
		entryArray = data.clone();
		entriesById = new SparseArray<>(data.length);
		for(Answer e : data) {
			int id = e.id;
			// The first negative or duplicate id aborts construction, so every id in entriesById
			// maps to exactly one entry.
			if(id < 0)
				throw new IllegalArgumentException("QuizDatabase(): entry without a valid id: " + e);
			if(entriesById.get(id) != null)
				throw new IllegalArgumentException("QuizDatabase(): non-unique ids: " + e);
			entriesById.put(id, e);
		}
	}

	/** Takes a table of entries built as an Object[]; each element must be an Answer. */
	public QuizDatabase(Object[] data) {
		// Arrays.copyOf with Answer[].class throws ArrayStoreException if any element is not an
		// Answer.
		this(Arrays.copyOf(data, data.length, Answer[].class));
	}

	/**
	 * A null or empty column name adds no constraint; otherwise a candidate conflicts when it has
	 * no data in that column (null value or resource id 0) or shares that value or id with an
	 * answer already chosen.
	 */
	public static boolean conflicts(Answer a, ArrayList<Answer> answers, String columnName) {
		if(columnName != null && !columnName.isEmpty()) {
			if(a.getType(columnName) >= 5) {
				// ensure that all columns have valid data
				Object obj = a.getValue(columnName);
				if(obj == null) return true;
				for(Answer e : answers) if(obj.equals(e.getValue(columnName))) return true;
			}
			else {
				// ensure that all columns have ranks
				int rank = a.getResourceId(columnName);
				if(rank == 0) return true;
				for(Answer e : answers) if(rank == e.getResourceId(columnName)) return true;
			}
		}
		return false;
	}

	/**
	 * Included entries collect at the front in [0, i) and skipped avoid-set entries at the back
	 * past j. Only the first queue-size slots must avoid the set; then j is reset and the skipped
	 * entries are shuffled back in. Example: 5 entries, queue size 2 holding A and B. The first
	 * two slots get non-avoided entries, then the last three slots are shuffled freely among the
	 * remaining three, A and B included.
	 */
	public final ArrayList<Answer> shuffleExcluding(AvoidSet avoidSet) {
		ArrayList<Answer> buffer = new ArrayList<>(entries);
		int avoidSetSize = avoidSet.queue.size();
		HashSet<Answer> avoidSetElements = avoidSet.elements;
		int i = 0, j = buffer.size() - 1;
		while(i <= j) {
			int k = RandomUtil.randomInRange(i, j);
			Answer e = buffer.get(k);
			if(avoidSetSize > 0 && avoidSetElements.contains(e)) {
				// don't include `e`
				if(k != j) swap(buffer, k, j);
				j--;
			}
			else {
				// include `e`
				if(k != i) swap(buffer, k, i);
				i++;

				// once enough entries are included, the rest of the list
				// is considered again
				if(avoidSetSize > 0 && --avoidSetSize == 0) {
					j = buffer.size() - 1;
				}
			}
		}
		// A counter still above zero means there were fewer non-avoided entries than the queue
		// size.
		if(avoidSetSize > 0) Logger.log("too many items in the " + "avoidSet");
		return buffer;
	}

	public final ArrayList<Answer> parseEntries(JSONArray buffer) throws JSONException {
		// Ids with no entry are logged and skipped, so the result can be shorter than the array; a
		// non-integer element makes getInt throw.
		if(buffer == null) return new ArrayList<>();
		int size = buffer.length();
		ArrayList<Answer> result = new ArrayList<>(size);
		for(int i = 0; i < size; i++) {
			int id = buffer.getInt(i);
			Answer e = getEntry(id);
			if(e == null) Logger.log("undefined data entry with id = %d", id);
			else result.add(e);
		}
		return result;
	}

	public final Answer getEntry(int id) {
		// Negative ids are logged and give null; an unknown non-negative id also gives null from
		// the map.
		if(id < 0) {
			Logger.log("negative argument");
			return null;
		}
		else return entriesById.get(id);
	}

	public final int size() {
		return entries.size();
	}

	private static void swap(ArrayList<Answer> list, int i, int j) {
		Collections.swap(list, i, j);
	}

	public final List<Answer> entries;
	public final Answer[] entryArray;
	public final SparseArray<Answer> entriesById;
}
