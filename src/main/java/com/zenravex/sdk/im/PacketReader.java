/*
 * Reassembles packets from one client's non-blocking channel and passes each complete one to
 * SocketClient.dispatch. Each call drains what the channel has ready, puts any bytes left over
 * from the previous call in front and splits the result into packets. A trailing partial packet is
 * stored in left for the next call. attach must run before readAndDispatch because it creates the
 * buffers.
 */
package com.zenravex.sdk.im;

import com.zenravex.sdk.util.ByteUtil;
import com.zenravex.sdk.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class PacketReader {
	private static String TAG = PacketReader.class.getSimpleName();
	private ByteArrayOutputStream output;
	private byte[] packet = null;
	private ByteBuffer buffer;
	private SocketClient client = null;
	/**
	 * Unconsumed tail of the previous call's data, or null when that call ended exactly on a
	 * packet boundary.
	 */
	private byte[] left = null;

	public void release() {}

	public boolean attach(SocketClient client) {
		this.client = client;
		this.buffer = ByteBuffer.allocateDirect(1024);
		this.output = new ByteArrayOutputStream();
		return true;
	}

	public boolean readAndDispatch() {
		try {
			synchronized (this.buffer) {
				this.output.reset();
				this.output.flush();

				this.buffer.clear();

				int iCount = 0;
				int read;

				// The buffer is not drained inside this loop, so one call takes at most 1024
				// bytes; the loop ends when the buffer is full or the channel has nothing ready.
				while ((read = this.client.getChannel().read(this.buffer)) > 0) {
					iCount += read;
				}

				this.buffer.flip();
				Logger2.print(TAG, "讀取的長度" + iCount);
				// When nothing was read, including end of stream where read returns -1 and iCount
				// stays 0, the method returns false, and NetSelector then closes the client.
				if (iCount > 0) {
					byte[] buf = new byte[iCount];
					this.buffer.get(buf);

					if (this.left != null) {
						this.output.write(this.left);
						this.left = null;
					}
					this.output.write(buf);
					this.output.flush();
					int n = 0;
					byte[] data = this.output.toByteArray();
					// A packet is either a single heartbeat byte (4) or a
					// 3-byte header (type, 2-byte body length) plus its body;
					// incomplete trailing data is kept for the next read.
					while (n != data.length) {
						if (data[n] == 4) {
							this.packet = new byte[1];
							this.packet[0] = data[n];
							this.client.dispatch(this.packet);
							n++;
							Logger2.print(TAG, "如果是心跳包，分发处理---");
						} else if (data.length < n + 3) {
							int left_size = data.length - n;
							this.left = new byte[left_size];
							System.arraycopy(data, n, this.left, 0, left_size);
							Logger2.print(TAG, "如果不够3个字节,保存下来---");
							break;
						} else {
							byte tmpBuf[] = new byte[2];
							tmpBuf[0] = data[(n + 1)];
							tmpBuf[1] = data[(n + 2)];
							// packet_size includes the 3 header bytes: a body length of 5 gives 8
							// bytes, and with only 6 bytes available from n, all 6 are kept in
							// left.
							int packet_size = 3 + ByteUtil
									.toUnsignedShort(tmpBuf);
							this.packet = new byte[packet_size];
							if (data.length - n >= packet_size) {
								Logger2.print(TAG, "如果是一个完整的协议内容，分发处理---");
								System.arraycopy(data, n, this.packet, 0,
										packet_size);
								n += packet_size;
								this.client.dispatch(this.packet);
							} else {
								int left_size = data.length - n;
								this.left = new byte[left_size];
								System.arraycopy(data, n, this.left, 0,
										left_size);
								Logger2.print(TAG,
										"如果内容不完成，保存下来，等待接受完整后再做处理---");
								break;
							}
						}
					}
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
