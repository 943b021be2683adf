package app.style;

public final class RandomQuiz extends QuizGame {
	protected RandomQuiz() {
		super(null);
	}

	@Override public final Question nextQuestion() {
		// Each question uses choiceCount random entries with no preset answer.
		return generateQuestion(((QuizInfo) info).choiceCount, null, null);
	}
}
