/*
 * Text view that shows the seconds left on a timed quiz question and ends the question when time
 * runs out. The clock is base, an elapsedRealtime value, and elapsed is measured from it.
 * updateText2 turns the time left into text, checkFinished reports the time-out, and tick repeats
 * both every interval while the view runs. Running needs started, a visible window and isShown,
 * and updateRunning posts or removes the tick whenever one of these changes. base is kept across
 * view state save and restore.
 */
package app.drawable2;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.dralerex.states.R;

import java.util.Formatter;
import java.util.IllegalFormatException;
import java.util.Locale;

import app.language.AppInfo;
import app.language.SoundPlayer;
import app.language.LanguageManager;
import logging.Logger;
import app.quiz.QuizViewModel;
import app.quiz.QuizSessionFragment;
import app.quiz.QuizObserver;

public final class CountdownView extends AppCompatTextView {

	public Formatter formatter;
	public long duration;
	public Locale locale;
	public long startOffset;
	public StringBuilder builder;
	public ChangeListener listener;
	public String lastText;
	public long elapsed;
	public boolean started;
	public String format;
	public long interval = DateUtils.SECOND_IN_MILLIS;
	public boolean running;
	public long base;
	public boolean windowVisible;
	public final Object[] formatArgs = new Object[1];

	/**
	 * A single fixed Runnable instance, so removeCallbacks can cancel exactly the tick that was
	 * posted.
	 */
	public final Runnable tickRunnable = this::tick;

	public CountdownView(Context c) {
		super(c, null, 0);
		base = SystemClock.elapsedRealtime();
		updateText2();
	}

	public long getBase() {
		return base;
	}

	public String getFormat() {
		return format;
	}

	public ChangeListener getListener() {
		return listener;
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		windowVisible = false;
		updateRunning();
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// Keeps the current base if the key is absent, then hands the unwrapped super state
			// on.
			base = bundle.getLong("start-time", base);
			state = bundle.getParcelable("super-state");
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	public final Parcelable onSaveInstanceState() {
		Bundle state = new Bundle();
		state.putParcelable("super-state", super.onSaveInstanceState());
		state.putLong("start-time", base);
		return state;
	}

	@Override
	public final void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		updateRunning();
	}

	@Override
	public final void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		windowVisible = visibility == View.VISIBLE;
		updateRunning();
	}

	public void setBase(long base) {
		this.base = base;
		updateText2();
		// Checks the time-out at once, so a base far enough in the past ends the question without
		// waiting for a tick.
		checkFinished();
	}

	public void setFormat(String format) {
		this.format = format;
		// The builder is made once, sized from the first non-null format, and later formats reuse
		// it, since the Formatter writes into it.
		if (format != null && builder == null) {
			this.builder = new StringBuilder(format.length() * 2);
		}
	}

	public void setListener(ChangeListener listener) {
		this.listener = listener;
	}

	public void setStarted(boolean started) {
		this.started = started;
		updateRunning();
	}

	public final void stop() {
		started = false;
		updateRunning();
	}

	public final void checkFinished() {
		ChangeListener listener = this.listener;
		// Time is up once elapsed reaches startOffset + duration. The listener is cast to
		// QuizObserver.
		if (listener != null && elapsed >= startOffset + duration) {
			QuizSessionFragment fragment = ((QuizObserver) listener).fragment;
			// The question is marked done and the sound played only if the view model is not yet
			// finished. stop() runs in both cases.
			if (!fragment.viewModel.isFinished()) {
				QuizViewModel viewModel = fragment.viewModel;
				viewModel.timeFlag = true;
				viewModel.session.question.done = true;
				if (viewModel.canRetry(true)) {
					fragment.scheduleEvent(4);
				} else {
					fragment.scheduleEvent(2);
				}
				SoundPlayer.play(R.raw.timer);
			}
			stop();
		}
	}

	/** One tick while running: refreshes the text, checks the time-out and schedules the next. */
	public final void tick() {
		if (running) {
			updateText2();
			checkFinished();
			// checkFinished may have called stop() and cleared running, so the next tick is posted
			// only if the view is still running.
			if (running) {
				postDelayed(tickRunnable, interval);
			}
		}
	}

	public final void updateRunning() {
		boolean running = windowVisible && started && isShown();
		// The tick is added or removed only on a change, so repeated visibility callbacks never
		// queue a second one.
		if (running != this.running) {
			Runnable tick = tickRunnable;
			if (running) {
				updateText2();
				checkFinished();
				postDelayed(tick, interval);
			} else {
				removeCallbacks(tick);
			}
			this.running = running;
		}
	}

	public final void updateText2() {
		elapsed = SystemClock.elapsedRealtime() - base;

		// A base later than now is treated as fully elapsed, so the text shows 0 and checkFinished
		// sees the time-out.
		if (elapsed < 0) {
			elapsed = startOffset + duration;
		}

		{
			// Time left is clamped to 0..startOffset and then turned into seconds. The display
			// therefore holds at startOffset for the first duration ms and then counts down.
			// Example with startOffset 10000 and duration 5000: elapsed 3000 gives 12000, clamped
			// to 10.0; elapsed 7000 gives 8.0; elapsed 16000 gives 0.
			float remainder = startOffset + duration - elapsed;
			if (remainder < 0) {
				remainder = 0;
			} else if (remainder > startOffset) {
				remainder = startOffset;
			}
			remainder /= 1000;

			try {
				String str;
				AppInfo language = LanguageManager.getInstance().currentLanguage;
				Locale l;
				if (language != null) {
					l = language.locale;
				} else {
					l = Locale.getDefault();
				}
				if (format != null && l != null) {
					Formatter formatter = this.formatter;
					// A Formatter keeps the locale it was built with, so a new one is made over
					// the same builder whenever the locale changes.
					if (formatter == null || !l.equals(locale)) {
						locale = l;
						formatter = new Formatter(builder, l);
						this.formatter = formatter;
					}
					builder.setLength(0);
					formatArgs[0] = remainder;
					
					try {
						formatter.format(format, formatArgs);
					} catch (IllegalFormatException e) {
						Log.w("CountdownTimer", "Illegal format string: " + format);
					}
					str = builder.toString();
				} else {
					// Without a format the seconds are cut toward zero, so 8.7 shows as 8.
					str = String.valueOf((long) remainder);
				}
				// setText runs only when the string changes.
				if (lastText == null || !lastText.equals(str)) {
					setText(str);
					lastText = str;
				}
			} catch (Exception e) {
				Logger.log("updateText(): " + e);
			}
		}
	}
}
