package app.drawable2;

/**
 * Marks the listener that CountdownView reports its time-out to (the quiz screen's QuizObserver).
 */
public interface ChangeListener {
}
