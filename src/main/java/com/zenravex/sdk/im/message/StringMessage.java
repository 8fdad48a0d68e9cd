/*
 * Encodes a single text field under tag 0 into a type-3 packet; a null or empty text gives the
 * header-only packet with type -1.
 */
package com.zenravex.sdk.im.message;

import java.io.UnsupportedEncodingException;

public class StringMessage extends BaseMessage {
	public String text = null;

	protected int length() throws UnsupportedEncodingException {
		int length = 0;
		length += stringSize(this.text);
		return length;
	}

	public byte[] encode() throws UnsupportedEncodingException {
		byte[] encoded = null;
		int length = length();
		if (length <= 0) {
			encoded = encodeEmpty();
		} else {
			byte[] buffer = newBuffer(length, (byte) 3);
			Integer[] offset = { 3 };
			encoded = putStringField(buffer, (byte) 0, this.text, offset);
		}

		return encoded;
	}
}
