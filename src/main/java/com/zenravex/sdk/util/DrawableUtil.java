package com.zenravex.sdk.util;

import android.graphics.drawable.GradientDrawable;

/**
 * Shapes of the state drawables that ImageCache builds. Its callers pass the corner radius third
 * (7 on the buttons) and a stroke width last (0: none).
 */
public class DrawableUtil {

	public static GradientDrawable createRoundRect(int fillColor, int strokeColor, int radius,
			int strokeWidth) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		drawable.setCornerRadius(radius);
		if (strokeWidth > 0) {
			drawable.setStroke(strokeWidth, strokeColor);
		}
		return drawable;
	}

	public static GradientDrawable createBorderRect(int fillColor, int radius, int strokeWidth) {
		return createRoundRect(fillColor, fillColor, radius, strokeWidth);
	}
}
