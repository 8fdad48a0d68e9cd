package com.zenravex.sdk.util;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The padding of a compiled nine-patch chunk (the platform's serialized Res_png_9patch: four
 * count bytes, two offsets, then left, right, top and bottom padding as native-order ints).
 */
public class NinePatchChunk {
	public final Rect padding = new Rect();

	public static NinePatchChunk parse(byte[] chunk) {
		ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
		NinePatchChunk result = new NinePatchChunk();
		if (chunk.length < 28) {
			// Robolectric's decoder hands out an empty chunk: no padding then.
			return result;
		}
		result.padding.left = buffer.getInt(12);
		result.padding.right = buffer.getInt(16);
		result.padding.top = buffer.getInt(20);
		result.padding.bottom = buffer.getInt(24);
		return result;
	}
}
