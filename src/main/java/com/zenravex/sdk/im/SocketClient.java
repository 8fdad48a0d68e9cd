/*
 * Owns one TCP connection to the message server and ties together its PacketReader, PacketWriter
 * and the shared NetSelector. connect opens the socket and registers it. The selector thread then
 * calls readData, and each complete packet reaches dispatch. dispatch turns the packet's type byte
 * into a broadcast Intent restricted to this app's package. close tears everything down, including
 * the shared selector.
 */
package com.zenravex.sdk.im;

import android.content.Context;
import android.content.Intent;

import com.zenravex.sdk.im.message.AuthState;
import com.zenravex.sdk.im.message.MsgDownMessage;
import com.zenravex.sdk.util.Logger2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

public class SocketClient {
	private static String TAG = SocketClient.class.getSimpleName();
	private Context context;
	private SocketChannel channel = null;
	private PacketReader reader;
	private PacketWriter writer;
	private NetSelector selector;
	private String packageName;

	public SocketClient(Context context) {
		this.context = context;
		this.packageName = context.getPackageName();
	}

	public SocketChannel getChannel() {
		return this.channel;
	}

	public boolean connect(String hostName, int port) {
		try {
			channel = SocketChannel.open();
			// The timeout form of socket().connect only works while the channel is still blocking,
			// so the switch to non-blocking comes after it.
			channel.socket().connect(
					new InetSocketAddress(hostName, port), 30000);
			channel.configureBlocking(false);
			channel.socket().setReuseAddress(true);

			Logger2.print(TAG, "進入連接----");
			reader = new PacketReader();
			boolean rValue = reader.attach(this);

			Logger2.print(TAG, "connect----->");
			if (rValue) {
				writer = new PacketWriter();
				rValue = writer.attach(channel);
				if (rValue) {
					selector = NetSelector.getInstance();

					rValue = selector.register(this);
					if (rValue) {
						Logger2.print(TAG, "connect 成功----->");
						selector.start();
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		// Reached after any failed step or exception; whatever was created so far is released and
		// the channel is closed before returning false.
		Logger2.print(TAG, "connect 失敗----->");
		try {
			if (reader != null) {
				reader.release();
			}

			if (writer != null) {
				writer.release();
			}
			if (channel != null) {
				channel.socket().close();
				channel.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Depends on a successful connect, because writer is only created there.
	 */
	public boolean send(byte[] send) {
		return writer.writePacket(send);
	}

	public void close() {
		Logger2.print(TAG, "closeSocket");
		try {
			channel.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		reader.release();
		writer.release();
		try {
			this.selector.unregister(this);
			// stop() closes the shared selector and clears every registered client, not only this
			// one.
			this.selector.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dispatch(byte[] packet) {
		Intent intent = null;

		ByteArrayInputStream bis = new ByteArrayInputStream(packet);
		// The first byte is the packet type: 0 decodes an AuthState, 1 a MsgDownMessage, and 4 is
		// the one-byte heartbeat; any other type broadcasts nothing.
		byte protocolType = packet[0];
		Logger2.print(TAG, "protocolType--->"
				+ protocolType);
		switch (protocolType) {
		case 0:
			AuthState authState = new AuthState();
			try {
				// Decode errors are caught, so a malformed packet still broadcasts an object
				// holding whatever fields were set before the error.
				authState.decode(bis);
			} catch (Exception e) {
			}
			intent = new Intent("cn.douwan.sdk.im.msg");
			intent.putExtra("type", (byte) 0);
			intent.putExtra("message", authState);
			break;
		case 1:
			MsgDownMessage msgDown = new MsgDownMessage();
			try {
				msgDown.decode(bis);
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent = new Intent("cn.douwan.sdk.im.msg");
			intent.putExtra("type", (byte) 1);
			intent.putExtra("message", msgDown);
			break;
		case 4:
			intent = new Intent("cn.douwan.sdk.im.msg");
			intent.putExtra("type", (byte) 4);
			break;
		default:
			break;
		}
		if (intent != null) {
			intent.putExtra("packageName", this.packageName);
			intent.setPackage(this.packageName);
			this.context.sendBroadcast(intent);
		}
	}

	/**
	 * Called from the selector thread; false means nothing was read, and NetSelector then closes
	 * this client.
	 */
	public boolean readData() {
		return reader.readAndDispatch();
	}

	public boolean isConnected() {
		return (channel != null) && (channel.isConnected());
	}
}
