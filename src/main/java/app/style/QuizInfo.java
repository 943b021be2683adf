package app.style;

import app.core2.ModeConfig;

import logging.Logger;

import app.types.TypeNames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import app.modes.ModeCodes;

public final class QuizInfo extends ModeConfig {
	public QuizInfo(QuizOptions origin) {
		super(origin);
		database = QuizDatabases.get(origin.questionFieldName);
		livesBonus = origin.timeLimit;
		timePenalty = 5_000;
		hasLivesBonus = livesBonus > 0;
		questionType = origin.questionType;
		options = EnumSet.copyOf(origin.options);
		sticky = origin.sticky;
		// The lists are copied, so later changes to the QuizOptions do not affect this object.
		// QuizOptions' question fields are the ones shown on the choices (capital in "4 Capitals").
		answerFieldNames = Collections.unmodifiableList(new ArrayList<String>(origin.questionFields));
		questionFieldNames = Collections.unmodifiableList(new ArrayList<String>(origin.answerFields));

		// setting `winThreshold`, zero means the size of the database
		if(origin.winThreshold > 0) {
			winThreshold = origin.winThreshold;
		}
		else if(origin.winThreshold == 0) {
			int threshold = database.size();
			// Rounds a quarter of the size up; for example, 10 entries give 3.
			if(questionType == 7) threshold =
			(threshold + 3) / 4;
			winThreshold = threshold;
		}
		else {
			winThreshold = -1;
		}
		// Values outside 0..10 are replaced by 3.
		if(origin.maxLives < 0 || origin.maxLives > 10) {
			Logger.log("%s: bad max-lives: %d", name, origin.maxLives);
			maxLives = 3;
		}
		else {
			maxLives = origin.maxLives;
		}

		//noinspection SwitchIntDef
		switch(ModeCodes.codeOf(questionType)) {
			case 2:
			case 3:
				choiceCount = 1;
				options.add(BonusType.SHOW_HINTS);
				options.add(BonusType.SHOW_EXTRA_HINTS);
				hintCount = origin.hintCount;
				maxScore = 0;
				timeLimit = 10;
				scoreStep = -1;
				break;
			case 4:
				choiceCount = 1;
				maxScore = 0;
				hintCount = origin.hintCount;
				timeLimit = 20;
				scoreStep = -1;
				break;
			case 1:
				choiceCount = 4;
				options.add(BonusType.SHOW_HINTS);
				if(hasLivesBonus) {
					hintCount = origin.hintCount + 1;
					maxScore = 500;
					timeLimit = 0;
					scoreStep = 1;
				}
				else {
					options.add(BonusType.BONUS_HINTS_FOR_CORRECT_ANSWER);
					hintCount = origin.hintCount;
					maxScore = 300;
					timeLimit = 20;
					scoreStep = 1;
				}
				break;
			case 5:
				choiceCount = 6;
				options.add(BonusType.SHOW_HINTS);
				hintCount = origin.hintCount;
				if(hasLivesBonus) {
					maxScore = 500;
					timeLimit = 0;
					scoreStep = 1;
				}
				else {
					options.add(BonusType.BONUS_HINTS_FOR_CORRECT_ANSWER);
					maxScore = 300;
					timeLimit = 6;
					scoreStep = 0;
				}
				break;
			case 6:
				choiceCount = 4;
				options.add(BonusType.SHOW_HINTS);
				hintCount = origin.hintCount;
				if(hasLivesBonus) {
					maxScore = 500;
					timeLimit = 0;
					scoreStep = 1;
				}
				else {
					options.add(BonusType.BONUS_HINTS_FOR_CORRECT_ANSWER);
					maxScore = 300;
					timeLimit = 6;
					scoreStep = 1;
				}
				break;
			default:
				throw new IllegalArgumentException(String.format("QuizInfo(%s): bad question type = %s",
				name, TypeNames.describe(questionType)));
		}

		// The question number shows in the toolbar's centre unless the mode's title takes it.
		showTitle = !options.contains(BonusType.SHOW_TITLE);

		// Leaves at least choiceCount entries outside the recent set. For example, a database of
		// 10 with 4 choices caps 8 down to 6. It throws when the database has fewer entries than
		// choiceCount.
		if(origin.recentCount + choiceCount > database.size()) {
			Logger.log("%s: too many recent data entries," + " database = %s", name, origin.questionFieldName);
			// calculate the best size for the `recent`
			int size = database.size() - choiceCount;
			if(size < 0)
				throw new IllegalArgumentException(String.format("QuizInfo(%s): database '%s' " + "is too small", name, origin.questionFieldName));
			recentCount = size;
		}
		else recentCount = origin.recentCount;
		// This only warns; the value is kept.
		if(recentCount > database.size() / 2 && questionType != 6) {
			Logger.warn("%s: too many recent data entries for a good random ordering", name);
		}
	}

	public final List<String> answerFieldNames;
	public final List<String> questionFieldNames;
	public final QuizDatabase database;
	public final int livesBonus;
	public final int timePenalty;
	public final boolean hasLivesBonus;
	public final int questionType;
	public final int winThreshold;
	public final boolean sticky;
	public final int recentCount;
	public final int maxLives;
	public final int choiceCount;
	public final int hintCount;
	public final int maxScore;
	public final int timeLimit;
	public final int scoreStep;
	public final boolean showTitle;
	public final EnumSet<BonusType> options;
	/** The quiz screen has an options menu (the wiki item). */
	public final boolean hasMenu = true;
	/** Interstitial ads are shown between questions when this is above 0. */
	public final int adFrequency = 10;
	/** Hints a continue after game over costs; 0 or less offers none. */
	public final int continueCost = 50;
	/** Progress from which game over offers a video ad; below 0 never. */
	public final int videoAdThreshold = 5;
}
