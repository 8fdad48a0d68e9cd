package com.zenravex.stubs;

import com.zenravex.sdk.im.message.BaseMessage;
import com.zenravex.sdk.im.message.TextMessage;
import com.zenravex.sdk.util.ByteUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor's customer-service chat server (not the real one). A plain TCP server on
 * 127.0.0.1 that speaks the SDK's im/message packets: 0 init -> AuthState reply, 1 text -> relayed
 * to a console operator (printed), 3 logout -> connection closed, 4 heartbeat -> 4. Each line the
 * operator types on stdin (or hands to {@link #reply(String)}) goes to the connected users as a
 * MsgDownMessage; with nobody connected it waits and goes out as an offline reply on the next init.
 * Packets are built with the SDK's own BaseMessage field encoders.
 * Run: java com.zenravex.stubs.ChatServer [port]
 */
public class ChatServer {
	public static final String OPERATOR = "kf01";
	private final ServerSocket server;
	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	private final List<String> received = new CopyOnWriteArrayList<String>();
	private final List<String[]> offline = new ArrayList<String[]>();
	private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
	private int heartbeats;
	private int inits;
	/** Heartbeat interval and retry time (seconds) handed out in the AuthState. */
	public byte interval = 30, retry = 5;

	public ChatServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Client c = new Client(server.accept());
						clients.add(c);
						Thread r = new Thread(c, "chat-client");
						r.setDaemon(true);
						r.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "chat-accept");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Lines the users have sent, as "user: text". */
	public List<String> received() {
		return received;
	}

	public synchronized int heartbeats() {
		return heartbeats;
	}

	public synchronized int inits() {
		return inits;
	}

	/** The operator answers: every authenticated user gets the line, or it waits as offline. */
	public void reply(String text) {
		boolean sent = false;
		for (Client c : clients) {
			if (c.authed) {
				sent |= c.write(Packet.msgDown(text, (byte) 0, null));
			}
		}
		if (!sent) {
			synchronized (offline) {
				offline.add(new String[] { text, format.format(new Date()) });
			}
		}
	}

	/** Drops every connection, as a server restart or a network loss would. */
	public void dropAll() {
		for (Client c : clients) {
			c.close();
		}
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
		}
		dropAll();
	}

	class Client implements Runnable {
		final Socket socket;
		volatile boolean authed;

		Client(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int type = in.read();
					if (type < 0) {
						break;
					}
					if (type == 4) {
						synchronized (ChatServer.this) {
							heartbeats++;
						}
						write(new byte[] { 4 });
						continue;
					}
					byte[] size = new byte[2];
					in.readFully(size);
					byte[] packet = new byte[3 + ByteUtil.toUnsignedShort(size)];
					packet[0] = (byte) type;
					packet[1] = size[0];
					packet[2] = size[1];
					in.readFully(packet, 3, packet.length - 3);
					if (type == 0) {
						init(packet);
					} else if (type == 1) {
						TextMessage text = new TextMessage();
						text.decode(new ByteArrayInputStream(packet));
						String line = (text.userId != null ? text.userId : "guest") + ": " + text.msg;
						received.add(line);
						System.out.println("[chat] " + line);
					} else if (type == 3) {
						break;
					}
				}
			} catch (IOException e) {
			}
			close();
		}

		/** Fields of an InitMessage: 0 and 4 are ints, 7 a byte, the others strings. */
		void init(byte[] packet) throws IOException {
			String account = null, key = null;
			int i = 3;
			while (i < packet.length) {
				int tag = packet[i++];
				if (tag == 0 || tag == 4) {
					i += 4;
				} else if (tag == 7) {
					i += 1;
				} else {
					int len = ByteUtil.toUnsignedShort(new byte[] { packet[i], packet[i + 1] });
					String value = new String(packet, i + 2, len, "UTF-8");
					i += 2 + len;
					if (tag == 1) {
						account = value;
					} else if (tag == 6) {
						key = value;
					}
				}
			}
			authed = account != null || key != null;
			System.out.println("[chat] init " + (account != null ? account : "guest") + " -> " + (authed ? 1 : 0));
			write(Packet.auth(authed ? (byte) 1 : (byte) 0, OPERATOR, interval, retry));
			synchronized (ChatServer.this) {
				inits++;
			}
			if (authed) {
				synchronized (offline) {
					for (String[] o : offline) {
						write(Packet.msgDown(o[0], (byte) 1, o[1]));
					}
					offline.clear();
				}
			}
		}

		synchronized boolean write(byte[] data) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write(data);
				out.flush();
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		void close() {
			authed = false;
			clients.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/** Server-to-user packets, written with the SDK's own field encoders. */
	static class Packet extends BaseMessage {
		static byte[] auth(byte state, String nick, byte time, byte retryTime) {
			try {
				Packet p = new Packet();
				int length = p.byteSize(state) + p.stringSize(nick) + p.byteSize(time) + p.byteSize(retryTime);
				byte[] b = p.newBuffer(length, (byte) 0);
				Integer[] offset = { 3 };
				p.putByteField(b, (byte) 0, state, offset);
				p.putStringField(b, (byte) 1, nick, offset);
				p.putByteField(b, (byte) 2, time, offset);
				return p.putByteField(b, (byte) 3, retryTime, offset);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		static byte[] msgDown(String text, byte offLine, String replyTime) {
			try {
				Packet p = new Packet();
				int length = p.stringSize(OPERATOR) + p.stringSize(text) + p.byteSize(offLine)
						+ p.stringSize(replyTime) + p.intSize(0);
				byte[] b = p.newBuffer(length, (byte) 1);
				Integer[] offset = { 3 };
				p.putStringField(b, (byte) 0, OPERATOR, offset);
				p.putStringField(b, (byte) 1, text, offset);
				p.putByteField(b, (byte) 2, offLine, offset);
				p.putStringField(b, (byte) 3, replyTime, offset);
				return p.putIntField(b, (byte) 4, 0, offset);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		ChatServer chat = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("[chat] listening on 127.0.0.1:" + chat.getPort() + "; type a line to answer as " + OPERATOR);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().length() > 0) {
				chat.reply(line);
			}
		}
		chat.stop();
	}
}
