package com.dralerex.states;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import app.quiz.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class QuizShotTest {
	MainActivity activity;
	static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }
	static boolean hasText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
		return false;
	}
	void tapRow(int textId) {
		String text = activity.getString(textId);
		Fragment menu = activity.getSupportFragmentManager().findFragmentById(R.id.container);
		RecyclerView list = menu.requireView().findViewById(R.id.list_modes);
		for (int i = 0; i < list.getChildCount(); i++) if (hasText(list.getChildAt(i), text)) { list.getChildAt(i).performClick(); idle(); return; }
		throw new AssertionError("no row " + text);
	}
	void shot(String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/qc/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
	@Test public void shots() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		tapRow(R.string.Capitals_mode);
		tapRow(R.string._4_Capitals);
		idle();
		shot("multiple");
		QuizFragment2 quiz = (QuizFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.container);
		MultipleChoiceFragment q = (MultipleChoiceFragment) quiz.getChildFragment();
		int r = q.quizState.question.getCorrectIndex();
		q.answerViews[(r + 1) % 4].performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		shot("wrong");
		idle();
		activity.getOnBackPressedDispatcher().onBackPressed();
		idle();
		tapRow(R.string._1_Minute___Capitals);
		idle();
		shot("timed");
	}
}
