/*
 * Shared helpers for a tag-length-value packet format. Encoding first sizes the fields, then
 * allocates a buffer with a 3-byte header of type byte plus 2-byte body length. Each present field
 * is written as a tag and its value, advancing a shared offset. A value of -1 or an empty string
 * marks a field as absent. Decoding reads tagged values back from an InputStream.
 */
package com.zenravex.sdk.im.message;

import com.zenravex.sdk.util.ByteUtil;
import com.zenravex.sdk.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public abstract class BaseMessage {
	/**
	 * The sizes include the tag byte: 1+1 for a byte, 1+4 for an int, and 1+2 plus the UTF-8
	 * length for a string, so "ab" takes 5 bytes.
	 */
	protected int byteSize(byte value) {
		return value == -1 ? 0 : 2;
	}

	protected int intSize(int value) {
		return value == -1 ? 0 : 5;
	}

	protected int stringSize(String value)
			throws UnsupportedEncodingException {
		return StringUtil.isEmpty(value) ? 0 : 3
				+ value.getBytes("UTF-8").length;
	}

	/**
	 * Only the low 16 bits of length go into the header, as a short.
	 */
	protected byte[] newBuffer(int length, byte packetType) {
		byte[] buffer = new byte[length + 3];
		buffer[0] = packetType;

		System.arraycopy(ByteUtil.toBytes((short) length), 0, buffer, 1, 2);
		return buffer;
	}

	// offset[0] holds the next write position and is advanced by each field
	protected byte[] putByteField(byte[] buffer, byte tag, byte value,
			Integer[] offset) {
		if (value != -1) {
			int index = offset[0];
			buffer[(index++)] = tag;

			byte[] valueBuffer = { value };

			System.arraycopy(valueBuffer, 0, buffer, index,
					valueBuffer.length);
			index += valueBuffer.length;
			offset[0] = index;
		}
		return buffer;
	}

	protected byte[] putIntField(byte[] buffer, byte tag, int value,
			Integer[] offset) {
		if (value != -1) {
			int index = offset[0];
			buffer[(index++)] = tag;

			byte[] valueBuffer = ByteUtil.toBytes(value);
			System.arraycopy(valueBuffer, 0, buffer, index,
					valueBuffer.length);
			index += valueBuffer.length;
			offset[0] = index;
		}
		return buffer;
	}

	protected byte[] putStringField(byte[] buffer, byte tag,
			String value, Integer[] offset)
			throws UnsupportedEncodingException {
		if (!StringUtil.isEmpty(value)) {
			int index = offset[0];
			buffer[(index++)] = tag;
			System.arraycopy(
					ByteUtil.toBytes((short) value.getBytes("UTF-8").length),
					0, buffer, index, 2);
			index += 2;
			byte[] valueBuffer = value.getBytes("UTF-8");
			System.arraycopy(valueBuffer, 0, buffer, index,
					valueBuffer.length);
			index += valueBuffer.length;
			offset[0] = index;
		}
		return buffer;
	}

	/**
	 * Reads a two-byte length, then that many bytes; at end of stream both length bytes are -1,
	 * which gives a length of 65535.
	 */
	protected byte[] readBytes(InputStream is) throws IOException {
		byte[] sizeBytes = new byte[1];
		sizeBytes[0] = ((byte) is.read());
		int length = ByteUtil.toShort(
				sizeBytes[0], (byte) is.read()) & 0xFFFF;

		byte[] bytes = new byte[length];
		is.read(bytes);
		return bytes;
	}

	/**
	 * Uses the platform default charset, while the put methods encode strings as UTF-8.
	 */
	protected String readString(InputStream is) throws IOException {
		return new String(readBytes(is));
	}

	protected void pause() {
		try {
			Thread.sleep(5L);
		} catch (Exception e) {
		}
	}

	/**
	 * Gives (byte) -1 at end of stream.
	 */
	protected byte readByte(InputStream is) throws IOException {
		return (byte) is.read();
	}

	protected int readInt(InputStream is) throws IOException {
		byte[] bytes = new byte[4];
		is.read(bytes);
		return ByteUtil.toInt(bytes);
	}

	/**
	 * Header-only packet with type byte -1 and a zero body length, used when no field is present.
	 */
	protected byte[] encodeEmpty() {
		byte[] encoded = new byte[3];
		encoded[0] = -1;
		System.arraycopy(ByteUtil.toBytes((short) 0), 0, encoded, 1, 2);

		return encoded;
	}
}
