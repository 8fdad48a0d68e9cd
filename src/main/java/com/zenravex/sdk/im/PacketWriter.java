/*
 * Writes one already-encoded packet to a client's channel. writePacket copies the bytes through a
 * reused ByteArrayOutputStream into a direct buffer and returns true once any bytes have gone out.
 * attach must run first to set the channel and create the buffer.
 */
package com.zenravex.sdk.im;

import com.zenravex.sdk.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class PacketWriter {
	private static String TAG = PacketWriter.class.getSimpleName();
	private SocketChannel channel = null;

	private ByteArrayOutputStream buffer = null;

	public void release() {
		try {
			this.buffer.reset();
			this.buffer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean attach(SocketChannel channel) {
		this.channel = channel;

		this.buffer = new ByteArrayOutputStream(1024);
		this.buffer.reset();
		return true;
	}

	public boolean writePacket(byte[] bData) {
		try {
			synchronized (this.buffer) {

				this.buffer.reset();
				this.buffer.flush();

				this.buffer.write(bData);
				this.buffer.flush();
				int size = this.buffer.size();

				byte[] data = this.buffer.toByteArray();
				ByteBuffer directBuffer = ByteBuffer.allocateDirect(size);
				directBuffer.put(data);
				directBuffer.flip();
				int iCount = 0;
				// On a non-blocking channel each write may send part of the data or none, so the
				// loop repeats until nothing remains.
				while (directBuffer.hasRemaining()) {
					iCount += this.channel.write(directBuffer);
				}
				Logger2.print(TAG, "iCount--- >" + iCount);
				if (iCount > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			if (Logger2.enabled) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
