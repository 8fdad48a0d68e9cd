/*
 * Decodes an authentication-state packet. It skips the 3-byte header, then reads tag bytes until
 * end of stream, filling state, kfNick, time and retryTime for tags 0 to 3 and skipping the
 * length-prefixed value of any other tag.
 */
package com.zenravex.sdk.im.message;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class AuthState extends BaseMessage implements Serializable {
	public byte state;
	public String kfNick;
	public byte time;
	public byte retryTime;

	public void decode(InputStream is) throws IOException {
		byte[] headerBytes = new byte[3];
		is.read(headerBytes);

		while (true) {
			int tag = is.read();
			switch (tag) {
			case -1:
				return;
			case 0:
				state = readByte(is);
				break;
			case 1:
				kfNick = readString(is);
				break;
			case 2:
				time = readByte(is);
				break;
			case 3:
				retryTime = readByte(is);
				break;
			default:
				readBytes(is);
			}

			pause();
		}
	}

	@Override
	public String toString() {
		return "AuthState [state=" + state + ", kfNick=" + kfNick + ", time="
				+ time + ", retryTime=" + retryTime + "]";
	}
}
