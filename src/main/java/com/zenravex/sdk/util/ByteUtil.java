/*
 * Converts numbers to and from big-endian bytes, with the most significant byte first.
 */
package com.zenravex.sdk.util;

/**
 * Big-endian conversions of the chat packets' numbers.
 */
public class ByteUtil {

	public static byte[] toBytes(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	public static byte[] toBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8),
				(byte) value };
	}

	public static short toShort(byte high, byte low) {
		// The masks stop sign extension: 0x01 and 0xFF give 511, not -1.
		return (short) (((high & 0xff) << 8) | (low & 0xff));
	}

	public static int toUnsignedShort(byte[] bytes) {
		// Bytes 0xFF, 0xFF give 65535, not -1.
		return toShort(bytes[0], bytes[1]) & 0xffff;
	}

	public static int toInt(byte[] bytes) {
		return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8)
				| (bytes[3] & 0xff);
	}
}
