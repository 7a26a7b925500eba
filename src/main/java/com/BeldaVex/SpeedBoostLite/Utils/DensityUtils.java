package com.BeldaVex.SpeedBoostLite.Utils;

import android.content.res.Resources;
import android.util.TypedValue;

/** 
 * Functions for measuring and transforming between device dimensions
 *
 */
public class DensityUtils {
	/**
	 * The cast truncates. Example: 3 dp at density 1.5 is 4.5, which gives 4 px.
	 */
	public static int dpToPx(Resources resources, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	            dp, resources.getDisplayMetrics());
	}
}
