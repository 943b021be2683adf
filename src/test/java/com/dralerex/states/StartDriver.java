/*
 * Launches MainActivity through create, start and resume under Robolectric with native graphics.
 * It draws the decor view into a bitmap saved as window.png, and writes every visible, non-empty
 * text in the view tree, one per line, to texts.txt. Both files go under target/start in the
 * working directory, and the same texts are printed together with the activity and application
 * class names.
 */
package com.dralerex.states;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric, its host here (README: the start command; not part of the test run).
 * The application comes from the manifest; the launcher activity goes through create, start and resume, and the
 * window's picture and the texts on screen are written to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver
{
	@Test
	public void start() throws Exception
	{
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drains the main looper so posted work, such as fragment transactions, has run before the
		// window is measured and drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		File out = new File(System.getProperty("user.dir"), "target/start");
		out.mkdirs();
		// The bitmap takes the decor view's laid-out size; a width or height of 0 would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream png = new FileOutputStream(new File(out, "window.png")))
		{
			// PNG is lossless, so the quality argument 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		Files.write(new File(out, "texts.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
		System.out.println("Started " + activity.getClass().getName() + " (" + activity.getApplication().getClass().getName()
			+ "); window " + root.getWidth() + "x" + root.getHeight() + " written to " + out + "\n" + texts);
	}

	/**
	 * Depth-first walk in child order: a view that is not VISIBLE is skipped together with its
	 * whole subtree, so texts under hidden or gone parents never appear.
	 */
	private static void collectTexts(View view, StringBuilder texts)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView)view).getText().length() > 0)
			texts.append(((TextView)view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				collectTexts(((ViewGroup)view).getChildAt(i), texts);
	}
}
