package com.dralerex.states;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.core2.ModeRegistry;
import app.style.QuizGame;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuShotTmp {
	static void shot(Activity a, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/menushot/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
	@Test @Config(qualifiers = "w360dp-h740dp")
	public void narrow() throws Exception {
		((QuizGame) ModeRegistry.getMode("CapitalsEasy")).progress = 5;
		((QuizGame) ModeRegistry.getMode("CapitalsMultiple")).progress = 3;
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shot(a, "main");
		app.menu.MenuFragment m = (app.menu.MenuFragment) ((MainActivity) a).getSupportFragmentManager().findFragmentById(R.id.container);
		m.onItemClick(1);
		shot(a, "capitals");
	}
	@Test @Config(qualifiers = "w740dp-h360dp")
	public void wide() throws Exception {
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shot(a, "wide");
	}
}
