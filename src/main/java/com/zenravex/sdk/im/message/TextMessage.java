/*
 * Encodes and decodes a type-1 packet carrying two string fields, userId under tag 0 and msg under
 * tag 1. encode sizes the present fields, allocates the buffer and writes them after the 3-byte
 * header. decode skips that header and reads tags until end of stream.
 */
package com.zenravex.sdk.im.message;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class TextMessage extends BaseMessage {
	public String userId;
	public String msg;

	public TextMessage() {
	}

	public TextMessage(String userId, String msg) {
		this.userId = userId;
		this.msg = msg;
	}

	public int encodedLength() throws UnsupportedEncodingException {
		int length = 0;
		length += stringSize(this.userId);
		length += stringSize(this.msg);
		return length;
	}

	public void decode(InputStream is) throws IOException {
		byte[] headerBytes = new byte[3];
		is.read(headerBytes);

		while (true) {
			int tag = is.read();
			switch (tag) {
			case -1:
				return;
			case 0:
				this.userId = readString(is);
				break;
			case 1:
				this.msg = readString(is);
				break;
			default:
				readBytes(is);
			}
		}
	}

	public byte[] encode() throws UnsupportedEncodingException {
		byte[] encoded = null;
		int length = encodedLength();
		if (length <= 0) {
			encoded = encodeEmpty();
		} else {
			byte[] buffer = newBuffer(length, (byte) 1);
			// Example: userId "7" and msg "hi" give 4 + 5 = 9 body bytes and a 12-byte packet.
			Integer[] offset = { 3 };
			buffer = putStringField(buffer, (byte) 0, this.userId, offset);
			encoded = putStringField(buffer, (byte) 1, this.msg, offset);
		}

		return encoded;
	}

	@Override
	public String toString() {
		return "TextMessage [userId=" + this.userId + ", msg=" + this.msg + "]";
	}
}
