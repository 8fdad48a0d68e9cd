/*
 * An LruCache whose limit counts bitmap bytes rather than entries.
 */
package com.zenravex.sdk.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * ImageCache's bitmap cache, sized in bytes.
 */
public class BitmapLruCache extends LruCache {
	public BitmapLruCache(ImageCache owner, int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value;
		// Bytes per row times rows, e.g. 100×100 ARGB_8888 gives 400 × 100 = 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
