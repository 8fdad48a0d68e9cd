/*
 * Tests the customer-service chat in ServiceSystemActivity against a ChatServer that each test
 * starts in logIn and shuts down in stopChat, after logIn puts a logged-in session into
 * ZenraVexAppService. open passes the chat port to the base server and builds the activity,
 * keeping the controller so that a test or stopChat can pause, stop and destroy it. view is the
 * CustomerServiceView at the root of the content frame. waitFor polls for effects of the socket
 * traffic, such as heartbeats, lines the chat server received and replies it pushes.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.zenravex.sdk.model.AccountItem;
import com.zenravex.sdk.model.ChatMessage;
import com.zenravex.sdk.ui.CustomerServiceView;
import com.zenravex.stubs.ChatServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The customer-service chat against the chat-server stand-in, opened as the user centre
 * opens it, for a logged-in user.
 */
public class ChatTest extends SdkTestBase {
	private ChatServer chat;
	private ActivityController<ServiceSystemActivity> controller;
	private CustomerServiceView view;

	@Before
	public void logIn() throws Exception {
		// The test always reads the real port back through getPort when it opens the activity.
		chat = new ChatServer(0);
		AccountItem user = new AccountItem();
		user.userId = 1001;
		user.userName = "player1";
		user.password = "secret1";
		ZenraVexAppService.currentSession = user;
		ZenraVexAppService.isLogin = true;
	}

	@After
	public void stopChat() {
		if (controller != null) {
			// Tears down whichever activity open built last, before the chat server is stopped.
			controller.pause().stop().destroy();
		}
		chat.stop();
	}

	private void open(int chatPort) {
		server.setChatPort(chatPort);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceSystemActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		controller = Robolectric.buildActivity(ServiceSystemActivity.class, intent).setup();
		view = (CustomerServiceView) ((ViewGroup) controller.get().findViewById(
				android.R.id.content)).getChildAt(0);
	}

	private void send(String text) {
		view.inputEdit.setText(text);
		// After inputEdit is filled, the view with id 31 is clicked to send the line.
		view.findViewById(31).performClick();
	}

	private ChatMessage last() {
		return (ChatMessage) view.messages.get(view.messages.size() - 1);
	}

	@Test
	public void lineGoesOutAndTheOperatorsReplyComesIntoTheSavedHistory() throws Exception {
		open(chat.getPort());
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return chat.heartbeats() > 0;
			}
		}));
		send("充值没有到账");
		ChatMessage sent = last();
		// The sent line is in messages at once, before the server confirms it; it has type 1,
		// while the operator's reply below has type 0.
		assertEquals(1, sent.getType());
		assertEquals(3, sent.state);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return chat.received().contains("player1: 充值没有到账");
			}
		}));

		// The reply goes out only after the server has logged the user's line, prefixed with the
		// user name.
		chat.reply("正在为您查询");
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "正在为您查询".equals(last().getContent());
			}
		}));
		assertEquals(0, last().getType());
		assertEquals(ChatServer.OPERATOR, last().getName());
		// The adapter count of 2 shows that the list shows the sent line and the reply.
		assertEquals(2, view.messageList.getAdapter().getCount());

		// Destroying the activity and opening a new one with the same chat server checks that both
		// lines come back from saved history in their order.
		controller.pause().stop().destroy();
		open(chat.getPort());
		assertEquals(2, view.messages.size());
		assertEquals("充值没有到账", ((ChatMessage) view.messages.get(0)).getContent());
		assertEquals("正在为您查询", last().getContent());
	}

	@Test
	public void droppedConnectionIsRemadeOnTheAlarm() throws Exception {
		chat.interval = 2;
		chat.retry = 1;
		open(chat.getPort());
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return chat.heartbeats() > 0;
			}
		}));
		AlarmManager alarms = (AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE);
		// The alarm the activity scheduled once it was connected; the test fires its PendingIntent
		// by hand below.
		final ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(8000, alarm.interval);

		chat.dropAll();
		// Fires the alarm on each poll until the chat server has seen a second init, which is the
		// new connection.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				alarm.operation.send();
				return chat.inits() == 2;
			}
		}));
		chat.reply("您好");
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A size of 1 shows that the reply came over the new connection and that nothing
				// else was added.
				return view.messages.size() == 1 && "您好".equals(last().getContent());
			}
		}));
	}

	@Test
	public void emptyLineIsRefusedAndUnreachableServerLeavesTheLineUnsent() throws Exception {
		// The chat server is stopped before open, so the activity cannot connect and shows its
		// hint.
		chat.stop();
		open(chat.getPort());
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "无法连接到服务器，请稍后重试...".equals(view.hintText.getText().toString());
			}
		}));
		// Blank text is refused with a toast and adds nothing to messages.
		send("  ");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, view.messages.size());

		send("在吗");
		// A line sent while disconnected gets state 4, where a line sent while connected got 3.
		assertEquals(4, last().state);
	}
}
