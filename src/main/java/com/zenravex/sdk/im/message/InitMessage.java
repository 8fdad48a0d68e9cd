/*
 * Builds the type-0 initialization packet. encodedLength sums the size of each present field so
 * that newBuffer can allocate the exact size. encode then writes the fields with tags 0 to 7, in a
 * fixed order, after the 3-byte header. Fields left at -1 or empty are skipped by both steps,
 * which keeps the size and the written bytes in step.
 */
package com.zenravex.sdk.im.message;

import java.io.UnsupportedEncodingException;

public class InitMessage extends BaseMessage {
	public int userId = -1;

	public String account;

	public String password;

	public String sdkVersion;

	public int douId = -1;

	public String kfIds;

	public String key;

	public byte reconnect = -1;

	public int encodedLength() throws UnsupportedEncodingException {
		int length = 0;
		length += intSize(this.userId);
		length += stringSize(this.account);
		length += stringSize(this.password);
		length += stringSize(this.sdkVersion);
		length += intSize(this.douId);
		length += stringSize(this.kfIds);
		length += stringSize(this.key);
		length += byteSize(this.reconnect);
		return length;
	}

	public byte[] encode() throws UnsupportedEncodingException {
		byte[] encoded = null;
		int length = encodedLength();
		// When every field is absent the result is the header-only packet, whose type is -1 rather
		// than 0.
		if (length <= 0) {
			encoded = encodeEmpty();
		} else {
			byte[] buffer = newBuffer(length, (byte) 0);
			// Writing starts at 3, just past the header; with only userId set, the length is 5 and
			// the packet 8 bytes.
			Integer[] offset = { 3 };
			buffer = putIntField(buffer, (byte) 0, this.userId, offset);
			buffer = putStringField(buffer, (byte) 1, this.account, offset);
			buffer = putStringField(buffer, (byte) 2, this.password, offset);
			buffer = putStringField(buffer, (byte) 3, this.sdkVersion, offset);
			buffer = putIntField(buffer, (byte) 4, this.douId, offset);
			buffer = putStringField(buffer, (byte) 5, this.kfIds, offset);
			buffer = putStringField(buffer, (byte) 6, this.key, offset);
			encoded = putByteField(buffer, (byte) 7, this.reconnect, offset);
		}

		return encoded;
	}

	@Override
	public String toString() {
		return "Init [userId=" + this.userId + ", account=" + this.account
				+ ", password=" + this.password + ", sdkVersionId="
				+ this.sdkVersion + ", douId=" + this.douId + ", kfIds="
				+ this.kfIds + ", key=" + this.key + ", reconnect="
				+ this.reconnect + "]";
	}
}
