/*
 * Builds each question from random entries with no preset correct answer.
 */
package app.style;

public final class RandomQuiz extends QuizGame {
	public RandomQuiz(QuizInfo origin) {
		super(origin);
	}

	@Override public final Question nextQuestion() {
		return generateQuestion(((QuizInfo) config).choiceCount, null, null);
	}
}
