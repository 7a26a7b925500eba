/*
 * Robolectric tests of small helpers: ScaleImageView's ratio-keeping measurement and change
 * callbacks, DensityUtils.dpToPx rounding, and StreamUtils.copyStream over a 3000-byte input.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void scaleImageViewFollowsTheWidthCappedByTheHeight() {
		final List<Boolean> changes = new ArrayList<Boolean>();
		ScaleImageView view = new ScaleImageView(context);
		view.setImageChangeListener(new ImageChangeListener() {
			public void onImageChanged(boolean isEmpty) {
				changes.add(isEmpty);
			}
		});
		view.setImageDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
		// A 200x100 image at an exact width of 400 keeps its 2:1 ratio, so the height is 200.
		view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(400, view.getMeasuredWidth());
		assertEquals(200, view.getMeasuredHeight());
		// Capped at 150 high, the width shrinks to 150 * 2 = 300 to keep the ratio.
		view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(150, MeasureSpec.AT_MOST));
		assertEquals(300, view.getMeasuredWidth());
		assertEquals(150, view.getMeasuredHeight());
		view.setImageDrawable(null);
		// Setting the image reports false and clearing it reports true, in that order.
		assertEquals(Arrays.asList(false, true), changes);
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dpToPxTruncates() {
		// hdpi is density 1.5, so 3dp is 4.5px, cut down to 4.
		assertEquals(4, DensityUtils.dpToPx(context.getResources(), 3));
	}

	@Test
	public void copyStreamCopiesPastOneBuffer() {
		// 3000 bytes of one value must arrive whole and unchanged.
		byte[] data = new byte[3000];
		Arrays.fill(data, (byte) 7);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamUtils.copyStream(new ByteArrayInputStream(data), out);
		assertArrayEquals(data, out.toByteArray());
	}
}
