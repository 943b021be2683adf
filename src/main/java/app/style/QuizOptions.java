/*
 * Holds mutable quiz settings that QuizInfo's constructor copies and checks. QuizInfo uses
 * questionFields as its answer field names and answerFields as its question field names.
 */
package app.style;

import app.core2.ModeConfig;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

public final class QuizOptions extends ModeConfig {
	public QuizOptions() {
		super(0);
		options = EnumSet.noneOf(BonusType.class);
	}

	public final void setQuestionFields(String... list) {
		// Arrays.asList gives a fixed-size view of the varargs array; QuizInfo copies it into its
		// own list.
		questionFields = Arrays.asList(list);
	}

	public final void setAnswerFields(String... list) {
		answerFields = Arrays.asList(list);
	}

	public List questionFields;
	public List answerFields;
	public String questionFieldName;
	public int questionType;
	public int recentCount;
	public int livesBonus = 0;
	public int maxLives = 3;
	public int hintCount = 0;
	public int winThreshold;
	public final EnumSet<BonusType> options;
	public boolean sticky = false;
}
