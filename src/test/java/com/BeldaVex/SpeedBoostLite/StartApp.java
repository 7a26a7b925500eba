/*
 * Runs MainActivity through create, start, resume and visible, then for each of the two pages
 * switches the pager, draws the whole window into a bitmap and saves it as a PNG.
 */
package com.BeldaVex.SpeedBoostLite;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host here, Robolectric, and writes a picture of each page under target/.
 * Its name keeps it out of the plain test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
		// The content frame's only child is the pager that onCreate set as content.
		ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int page = 0; page < 2; page++) {
			// false jumps without animation, and idling the looper lets the new page lay out
			// before drawing.
			pager.setCurrentItem(page, false);
			shadowOf(Looper.getMainLooper()).idle();
			View decor = activity.getWindow().getDecorView();
			// The decor view's laid-out size sets the picture size.
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			// Relative to the working directory; FileOutputStream fails if target/ does not exist.
			File file = new File("target/page" + page + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				// The quality of 100 has no effect on lossless PNG.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Wrote " + file.getAbsolutePath());
		}
	}
}
