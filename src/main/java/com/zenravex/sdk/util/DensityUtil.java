/*
 * Converts dp to pixels; every other method here calls dpToPx.
 */
package com.zenravex.sdk.util;

import android.content.Context;

/**
 * Converts dp sizes to pixels for the screens built in code.
 */
public class DensityUtil {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds positive results: 10 dp at density 2.75 is 27.5,
		// plus 0.5 gives 28 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dp(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dpHeight(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int size(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int scaleSize(Context context, float dp) {
		return dpToPx(context, dp);
	}
}
