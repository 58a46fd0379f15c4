/*
 * Converts between dip and pixels using the display density of the context's resources. For
 * example, at density 2.0 a 540-pixel-wide screen is 270 dip wide.
 */
package com.callevel.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class Common {

	public static float dip2px(Context context, float dpValue) {
		// No rounding is done, so callers get fractional pixels.
		return dpValue * context.getResources().getDisplayMetrics().density;
	}

	/** Screen width in dip. */
	public static float getWidthDip(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels / dm.density;
	}

	/** Screen height in dip. */
	public static float getHeightDip(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels / dm.density;
	}
}
