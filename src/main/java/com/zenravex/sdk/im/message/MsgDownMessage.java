/*
 * Decodes a downward message packet: after the 3-byte header it reads tags until end of stream.
 * Tags 0, 1 and 3 are strings, tag 2 is one byte and tag 4 a 4-byte int; any unknown tag is
 * skipped by its length prefix.
 */
package com.zenravex.sdk.im.message;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class MsgDownMessage extends BaseMessage implements Serializable {
	public String kfNickName;

	public String msg;

	public byte isOffLine = 0;

	public String replyTime;

	/**
	 * Stays -1 when the packet carries no tag 4.
	 */
	public int msgLevel = -1;

	public void decode(InputStream is) throws IOException {
		byte[] headerBytes = new byte[3];
		is.read(headerBytes);

		while (true) {
			int tag = is.read();
			switch (tag) {
			case -1:
				return;
			case 0:
				this.kfNickName = readString(is);
				break;
			case 1:
				this.msg = readString(is);
				break;
			case 2:
				this.isOffLine = readByte(is);
				break;
			case 3:
				this.replyTime = readString(is);
				break;
			case 4:
				this.msgLevel = readInt(is);
				break;
			default:
				readBytes(is);
			}

			pause();
		}
	}

	@Override
	public String toString() {
		return "MsgDown [kfNickName=" + this.kfNickName + ", msg=" + this.msg
				+ ", isOffLine=" + this.isOffLine + ", replyTime="
				+ this.replyTime + ", msgLevel=" + this.msgLevel + "]";
	}
}
