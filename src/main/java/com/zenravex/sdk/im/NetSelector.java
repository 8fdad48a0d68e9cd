/*
 * Runs one background thread that waits on a shared NIO selector for readable channels and hands
 * each ready key to the SocketClient registered for that channel. A caller registers a client's
 * non-blocking channel for reads and then calls start(). The loop calls handleKey, which asks the
 * client to read and dispatch data. The clients map, keyed by channel, is shared between
 * registering callers and the loop thread. stop() closes the selector and empties the map, and a
 * later register opens a fresh selector.
 */
package com.zenravex.sdk.im;

import com.zenravex.sdk.util.Logger2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NetSelector implements Runnable {
	private static String TAG = NetSelector.class.getSimpleName();

	/**
	 * Created lazily by getInstance; start() hands this static instance to the new thread.
	 */
	private static NetSelector instance = null;

	private Selector selector = null;

	/**
	 * Stays true until start() launches the loop; stop() sets it back, which ends run() after its
	 * current pass.
	 */
	private boolean stopped = true;

	private Map clients = null;

	private NetSelector() throws IOException {
		this.stopped = true;
		this.clients = Collections.synchronizedMap(new HashMap());
		this.selector = Selector.open();
	}

	public static synchronized NetSelector getInstance() throws IOException {
		if (instance == null) {
			instance = new NetSelector();
		}
		return instance;
	}

	public boolean register(SocketClient client) {
		if (!this.selector.isOpen()) {
			try {
				this.selector = Selector.open();
			} catch (IOException e) {
			}
		}
		SocketChannel channel = client.getChannel();
		try {
			// A thread blocked in select() can hold up channel registration on the same selector,
			// so the loop is woken first.
			this.selector.wakeup();
			channel.register(this.selector, SelectionKey.OP_READ,
					ByteBuffer.allocateDirect(1024));

			this.clients.put(channel, client);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns true only when the key is readable and the client read data. An empty read or an
	 * exception closes the client. A channel missing from the map, or a key that is not readable,
	 * returns false without closing anything.
	 */
	public boolean handleKey(SelectionKey key) {
		SocketChannel ch = (SocketChannel) key.channel();
		if (this.clients.containsKey(ch)) {
			SocketClient client = (SocketClient) this.clients.get(ch);
			try {
				if (key.isReadable()) {
					if (client.readData()) {
						key.interestOps(SelectionKey.OP_READ);
						return true;
					}
					client.close();
				}
			} catch (Exception e) {
				client.close();
			}
		}
		return false;
	}

	public synchronized void start() {
		if (this.stopped) {
			this.stopped = false;
			new Thread(instance).start();
		}
	}

	public synchronized boolean unregister(SocketClient client) {
		SocketChannel ch = client.getChannel();
		if (this.clients.containsKey(ch)) {
			this.clients.remove(ch);
		}
		return false;
	}

	public void stop() {
		Logger2.print(TAG, "stopNet----");
		this.stopped = true;
		try {
			selector.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		clearClients();
	}

	public void clearClients() {
		this.clients.clear();
	}

	@Override
	public void run() {
		// Each pass sleeps 500 ms before blocking in select(); select() returns 0 after a wakeup()
		// or when no key became ready.
		while (!this.stopped) {
			try {
				Thread.sleep(500L);
			} catch (Exception e) {
			}
			Logger2.print(TAG, "run開始的");
			try {
				if (this.selector.select() == 0) {
					Logger2.print(TAG, "continue--->");
				} else {
					try {
						Iterator it = this.selector.selectedKeys().iterator();
						while (it.hasNext()) {
							SelectionKey selectionKey = (SelectionKey) it
									.next();
							if (selectionKey.isValid()) {
								if (!handleKey(selectionKey)) {
									Logger2.print(TAG, "client closed--->");
								}
							}
							try {
								// The handled key has to leave the selected set, otherwise it
								// would stay there and be processed again on the next pass.
								this.selector.selectedKeys()
										.remove(selectionKey);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// Any failure of select(), for example on a selector already closed by stop(),
				// closes the selector and clears every client, which also ends the loop.
				stop();
			}
		}

		Logger2.print(TAG, "selector关闭--->");
	}
}
