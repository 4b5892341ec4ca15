/*
 * Converts dp to pixels by the display density.
 */
package com.syvarex.bagu.helpers;

import android.content.Context;

public class Tools {
	public static float convertDpToPixel(float dp, Context context) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static int convertIntDpToPixel(float dp, Context context) {
		// Drops the fraction: 1.5dp at density 1.5 gives 2.25, so 2.
		return (int) convertDpToPixel(dp, context);
	}
}
