/*
 * Keeps one quiz run's state: progress, best progress, lives, time, the current and previous
 * question, and an avoid set of recently used entries, all configured by a QuizInfo. Subclasses
 * supply nextQuestion, usually through generateQuestion. That method picks the question and answer
 * fields, draws entries from the database's shared array while skipping recent or clashing ones,
 * builds the question and records its entries in the avoid set. advance credits the current
 * question before asking for the next one. save and restore carry the state through a JSONObject,
 * and restore clamps inconsistent values.
 */
package app.style;

import app.core2.ModeHolder;

import app.ui.RandomUtil;

import logging.Logger;

import app.types.TypeNames;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.modes.ModeCodes;

@SuppressWarnings("NullableProblems") abstract public class QuizGame extends ModeHolder {
	public QuizGame(QuizInfo origin) {
		super(origin);
		avoidSet = new AvoidSet(origin.recentCount);
		// reset runs inside this constructor, before subclass fields are assigned, so onReset
		// overrides can see their fields still unset.
		reset();
	}

	/**
	 * These static scratch lists are shared by every instance; generateQuestion clears and refills
	 * them on each call, so their contents only mean something during that call.
	 */
	public static final ArrayList<String> candidateQuestions = new ArrayList<>();
	public static final ArrayList<String> candidateAnswers = new ArrayList<>();

	// some helper methods
	public static String pickRandom(ArrayList<String> source) {
		// Gives "" instead of null for a null or empty list, so callers test isEmpty.
		String result = source == null || source.size() == 0 ? null : source.get(RandomUtil.random.nextInt(source.size()));
		return result != null ? result : "";
	}

	public final Question parseQuestion(JSONObject obj) {
		if(obj == null) return null;
		QuizDatabase db = getDatabase();
		Question q = null;
		// The saved "class" values 0, 1 and 2 map to 1, 2 and 3; a missing or other value maps to
		// 0, and the kind is then worked out from "type".
		int type = obj.optInt("class", -1);
		switch(type) {
			case 0:
				type = 1;
				break;
			case 1:
				type = 2;
				break;
			case 2:
				type = 3;
				break;
			default:
				type = 0;
				break;
		}
		if(type == 0)
			//noinspection SwitchIntDef
			switch(ModeCodes.codeOf(TypeNames.typeOf(obj.optInt("type", 0)))) {
				case 1:
				case 4:
					type = 1;
					break;
				case 2:
				case 3:
					type = 2;
					break;
				case 5:
				case 6:
					type = 3;
					break;
				default:
					// A "type" code outside the listed cases makes the saved question unreadable,
					// so null is returned.
					return null;
			}
		try {
			switch(ModeCodes.codeOf(type)) {
				case 0:
					q = new Question(db, obj);
					break;
				case 1:
					q = new ChoiceQuestion(db, obj);
					break;
				case 2:
					q = new TypedQuestion(db, obj);
			}
		} catch(JSONException e) {
			e.printStackTrace();
			Logger.log("Bad saved question: %s", obj.toString());
			q = null;
		}
		if(q == null) return null;
		// The options from the current config are added before isValid, so a question that no
		// longer fits the config is rejected.
		q.options.addAll(EnumSet.copyOf(((QuizInfo) config).options));
		if(q.isValid((QuizInfo) config)) return q;
		else {
			Logger.log("Bad question: %s", obj.toString());
			return null;
		}
	}

	@Override public final void restart() {
		reset();
		// Unlike reset, this also clears the best progress.
		bestProgress = 0;
	}

	@Override public void restore(JSONObject values) {
		resetOnStart = values.optBoolean("reset-on-start", false);
		bestProgress = values.optInt("best-progress", 0);
		progress = values.optInt("progress", 0);
		// Missing keys fall back to defaults; lives default to the configured maximum.
		lives = values.optInt("lives", getMaxLives());
		time = values.optInt("time", 0);
		this.avoidSet.queue.clear();
		this.avoidSet.elements.clear();
		HashSet<Answer> avoidSet = this.avoidSet.elements;
		ArrayDeque<Answer> queue = this.avoidSet.queue;
		JSONArray avoidSetArray = values.optJSONArray("avoid-set");
		if(avoidSetArray != null) try {
			QuizDatabase db = getDatabase();
			queue.clear();
			avoidSet.clear();
			ArrayList<Answer> buffer = db.parseEntries(avoidSetArray);
			// With capacity 0 the parsed entries are dropped and the avoid set stays empty.
			if(this.avoidSet.capacity != 0) {
				queue.removeAll(buffer);
				avoidSet.removeAll(buffer);
				queue.addAll(buffer);
				avoidSet.addAll(buffer);
			}
			this.avoidSet.refresh();
		} catch(JSONException e) {
			// A malformed avoid-set array leaves the avoid set empty.
			e.printStackTrace();
			queue.clear();
			avoidSet.clear();
		}
		question = parseQuestion(values.optJSONObject("question"));
		prevQuestion = parseQuestion(values.optJSONObject("prev-question"));
		// New ids continue past the largest restored id; for example, question id 7 and previous
		// id 5 give nextId 8.
		nextId = 0;
		if(question != null) nextId = question.id + 1;
		if(prevQuestion != null) nextId = Math.max(nextId, prevQuestion.id + 1);
		// A previous question with the same id as the current one is dropped.
		if(question != null && prevQuestion != null && question.id == prevQuestion.id)
			prevQuestion = null;
		// Lives are clamped to 0..maxLives; for example, a saved 5 with a maximum of 3 becomes 3.
		lives = Math.max(0, Math.min(lives, getMaxLives()));
		if(bestProgress < 0) bestProgress = 0;
		else if(bestProgress > 9997997) {
			Logger.log("'%s': The best progress is too large: best = %d",
			getName(), bestProgress);
			bestProgress = 9997997;
		}
		if(progress < 0) progress = 0;
		// Progress may not exceed the best; for example, best 4 and progress 6 restores progress
		// 4.
		if(progress > bestProgress) {
			Logger.log("'%s': Inconsistent progress: best = %d, progress = %d",
			getName(), bestProgress, progress);
			progress = bestProgress;
		}
		// Time above twice livesBonus is reset to 0; with livesBonus 0, any positive time is
		// reset.
		if(time > 2 * ((QuizInfo) config).livesBonus) {
			Logger.log("Total time is too large: %d", time);
			time = 0;
		}
	}

	@Override public void save(JSONObject values) throws JSONException {
		values.put("reset-on-start", resetOnStart);
		values.put("best-progress", bestProgress);
		values.put("progress", progress);
		values.put("lives", lives);
		// A time of 0 is not written, because restore already defaults to 0.
		if(time > 0) values.put("time", time);
		ArrayDeque<Answer> q = avoidSet.queue;
		// make sure that `queue` is non-empty
		if(!q.isEmpty()) try {
			JSONArray buffer = new JSONArray();
			// Entries are stored as ids in queue order, which restore maps back through
			// parseEntries.
			for(Answer e : q) buffer.put(e.id);
			values.put("avoid-set", buffer);
		} catch(JSONException ex) {
			ex.printStackTrace();
		}
		// Each optional part catches its own JSONException, so a failure in one still lets the
		// others be written.
		if(question != null) try {
			values.put("question", question.toJson(new JSONObject()));
		} catch(JSONException e) {
			e.printStackTrace();
		}
		if(prevQuestion != null) try {
			values.put("prev-question", prevQuestion.toJson(new JSONObject()));
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	// creates a new question with a unique ID and adds it to the `question` field
	//
	// basic algorithm:
	// 1. generate two column names
	// 2. reshuffle the database
	// 3. make sure each of these columns contain a bit of useful data
	// 4. add N data entries from the database into the question
	// 5. shuffle the data entries of the question
	// 6. perform basic correctness checks
	public final Question generateQuestion(int k, Answer correctAnswer, ArrayList<Answer> addedEntries) {
		// k is the total number of entries in the question; zero or less fails before any id is
		// used.
		if(k <= 0) return null;
		Question q = null;
		List<String> questionFieldNames, answerFieldNames;
		String questionFieldName, answerFieldName;
		questionFieldNames = ((QuizInfo) config).questionFieldNames;
		answerFieldNames = ((QuizInfo) config).answerFieldNames;
		candidateQuestions.clear();
		candidateAnswers.clear();
		// With a known correct answer, only fields where it has a resource id or a value are
		// candidates, so it can be shown in both chosen fields.
		if(correctAnswer != null) {
			for(String name : questionFieldNames) if(correctAnswer.getResourceId(name) != 0 || correctAnswer.getValue(name) != null)
				candidateQuestions.add(name);
			for(String name : answerFieldNames) if(correctAnswer.getResourceId(name) != 0 || correctAnswer.getValue(name) != null)
				candidateAnswers.add(name);
		}
		else {
			candidateQuestions.addAll(questionFieldNames);
			candidateAnswers.addAll(answerFieldNames);
		}
		// The field from the shorter list is picked first and removed from the other list, so the
		// two fields differ. For example, questions [name, capital, flag] and answers [capital]
		// give answer capital, then a question from [name, flag].
		if(candidateQuestions.size() >= candidateAnswers.size()) {
			answerFieldName = pickRandom(candidateAnswers);
			candidateQuestions.remove(answerFieldName);
			questionFieldName = pickRandom(candidateQuestions);
		}
		else {
			questionFieldName = pickRandom(candidateQuestions);
			candidateAnswers.remove(questionFieldName);
			answerFieldName = pickRandom(candidateAnswers);
		}
		// An empty name means its candidate list was empty; the first configured name is used, or
		// the call fails if none is configured.
		if(answerFieldName.isEmpty()) {
			Logger.log("cannot select answer field");
			if(((QuizInfo) config).answerFieldNames.isEmpty()) return null;
			else answerFieldName = ((QuizInfo) config).answerFieldNames.get(0);
		}
		if(questionFieldName.isEmpty()) {
			Logger.log("cannot select question field");
			if(((QuizInfo) config).questionFieldNames.isEmpty()) return null;
			else questionFieldName = ((QuizInfo) config).questionFieldNames.get(0);
		}
		final ArrayList<Answer> answerBuffer = new ArrayList<>();
		// The correct answer and addedEntries count toward k without the avoid and conflict
		// checks.
		if(correctAnswer != null) answerBuffer.add(correctAnswer);
		if(addedEntries != null) answerBuffer.addAll(addedEntries);
		QuizDatabase db = getDatabase();
		// reshuffle the database
		AvoidSet avoidSet = this.avoidSet;
		// The database's own entryArray is shuffled in place: each step swaps a random entry from
		// [0, d] to position d, so each entry is examined at most once, and the array keeps its
		// new order for the next call.
		Answer[] buffer = db.entryArray;
		int d = buffer.length - 1;
		int j, i;
		HashSet<Answer> avoidSetElements = avoidSet.elements;
		ArrayDeque<Answer> avoidQueue = avoidSet.queue;
		while(d >= 0) {
			if(answerBuffer.size() >= k) break;
			i = RandomUtil.randomInRange(0, d);
			Answer e = buffer[i];
			Answer tmp = buffer[d];

			buffer[i] = tmp;
			buffer[d] = e;
			d--;

			// When the column names are non-empty, the correct answer, already in the buffer,
			// conflicts with itself and is not added twice.
			if(!avoidSetElements.contains(e) &&
			!QuizDatabase.conflicts(e, answerBuffer, answerFieldName) &&
			!QuizDatabase.conflicts(e, answerBuffer, questionFieldName)) {
				answerBuffer.add(e);
			}
		}
		if(answerBuffer.size() < k) {
			Logger.log("not enough data entries");
			// This fallback fills from the front of the array, ignoring the avoid set and
			// conflicts.
			for(Answer e : buffer) {
				answerBuffer.add(e);
				if(answerBuffer.size() >= k) break;
			}
		}
		// Too many addedEntries also fail here, because drawing stops as soon as the size reaches
		// k.
		if(answerBuffer.size() != k) {
			Logger.log("Cannot select data entries for a new question");
			return null;
		}
		// j is where the correct answer ends up; for example, k = 4 and j = 2 moves it from slot 0
		// to slot 2.
		j = RandomUtil.randomInRange(0, k - 1);
		if(correctAnswer != null && j > 0) Collections.swap(answerBuffer, 0, j);

		// An id is used up only once enough entries have been found.
		int questionId = nextId;
		nextId++;

		//noinspection SwitchIntDef
		switch(ModeCodes.codeOf(getQuestionType())) {
			case 2:
			case 3:
				q = new ChoiceQuestion(questionId, getQuestionType(),
				answerBuffer, answerFieldName, questionFieldName, j);
				break;
			case 5:
			case 6:
				q = new TypedQuestion(questionId, getQuestionType(),
				answerBuffer, answerFieldName, questionFieldName, j);
				break;
			default:
				q = new Question(questionId, getQuestionType(),
				answerBuffer, answerFieldName, questionFieldName, j);
		}
		q.budget = ((QuizInfo) config).hintCount;
		q.options.addAll(EnumSet.copyOf(((QuizInfo) config).options));
		// The old current question becomes the previous one.
		prevQuestion = question;
		question = q;
		if(avoidSet.capacity != 0) {
			// Removing before adding moves reused entries to the tail of the queue as the most
			// recent.
			avoidQueue.removeAll(answerBuffer);
			avoidSetElements.removeAll(answerBuffer);
			avoidQueue.addAll(answerBuffer);
			avoidSetElements.addAll(answerBuffer);
		}
		avoidSet.refresh();
		return q;
	}

	public final boolean isWon() {
		// The current question counts if it is answered correctly but not yet credited by advance;
		// for example, threshold 10, progress 9 and a correct current question means the game is
		// won.
		return hasWinThreshold() && Math.max(bestProgress, progress +
		(question != null && question.correct ? 1 : 0)) >= ((QuizInfo) config).winThreshold;
	}

	// returns the current question,
	// creates a new one if it doesn't exist
	public final Question currentQuestion() {
		if(question == null) {
			// With no current question, advance adds no progress and just asks for a new one.
			return advance();
		}
		return question;
	}

	public abstract Question nextQuestion();

	/**
	 * A hook for subclasses; RatingQuiz uses diff to adjust the rating of the correct entry.
	 */
	public void onScoreChanged(Question q, int diff) {
		// empty
	}

	public final QuizDatabase getDatabase() {
		return ((QuizInfo) config).database;
	}

	public final int getMaxLives() {
		return ((QuizInfo) config).maxLives;
	}

	public final int getQuestionType() {
		return ((QuizInfo) config).questionType;
	}

	public final boolean shouldResetProgress() {
		// Progress is reset when flagged or when the lives bonus applies.
		return resetOnStart || hasLivesBonus();
	}

	public final boolean hasLivesBonus() {
		return ((QuizInfo) config).hasLivesBonus;
	}

	public final boolean hasWinThreshold() {
		return ((QuizInfo) config).winThreshold > 0;
	}

	// convenience function
	public final boolean hasOption(BonusType option) {
		return ((QuizInfo) config).options.contains(option);
	}

	public final Question advance() {
		if(question != null) {
			// A question adds at most one point, and the best progress follows the running
			// progress upward.
			progress += question.correct ? 1 : 0;
			if(progress > bestProgress) {
				bestProgress = progress;
			}
		}
		return nextQuestion();
	}

	public final void reset() {
		// The hook runs first; bestProgress and the avoid set are kept.
		onReset();
		question = null;
		prevQuestion = null;
		progress = 0;
		lives = getMaxLives();
		time = 0;
		resetOnStart = false;
	}

	public void onReset() {
		// empty
	}

	/**
	 * This is not saved; restore rebuilds it from the restored question ids.
	 */
	public transient int nextId;
	public final AvoidSet avoidSet;

	// game stats which are restored from the data file
	public int bestProgress;
	public int progress;
	public int lives, time;
	public boolean resetOnStart;
	public Question question, prevQuestion;
}
