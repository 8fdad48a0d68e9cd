/*
 * Walks a payment through ChargeActivity. openPayment calls showPaymentView with fixed order
 * details, builds the started activity by hand, and waits for the ChannelPanel. Tests pick a
 * channel and an amount by list position, then check the Message the game's Handler got together
 * with the order and request the server recorded. An amount of "0" leads to an amount list, while
 * "6" goes straight to an order of 600. BillingStandIn.paid decides whether billing succeeds and
 * is static, so a test that sets it resets it.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenravex.sdk.model.AccountItem;
import com.zenravex.sdk.model.Channel;
import com.zenravex.sdk.model.ChargeOrder;
import com.zenravex.sdk.model.RechargeRequest;
import com.zenravex.sdk.ui.ChannelPanel;
import com.zenravex.stubs.BillingStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Payment from showPaymentView through the channel list, the amount, the order on the
 * server and the billing stand-in, to the report and the game's Handler.
 */
public class PaymentTest extends SdkTestBase {
	/**
	 * Copies, because the looper recycles each Message after dispatch.
	 */
	private final List<Message> received = new ArrayList<Message>();
	/**
	 * Kept so tests can drive pause, stop and destroy before checking the result message.
	 */
	private ActivityController<ChargeActivity> controller;
	private ChargeActivity activity;

	private ChannelPanel openPayment(String amount) throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				received.add(Message.obtain(msg));
			}
		};
		// Of these arguments, 77 returns as Message.what, 60金币 as goodsDesc, 5 as gameChannelId
		// and the URL as callbackUrl.
		ZenraVexSDKManager.getInstance(game).showPaymentView("G-1", amount, "金币", "60金币", 0, 5,
				handler, 77, "http://game.example/pay/notify");
		controller = Robolectric.buildActivity(ChargeActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		activity = controller.get();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return content() instanceof ChannelPanel;
			}
		}));
		return (ChannelPanel) content();
	}

	private Object content() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void clickItem(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String ids(Channel[] channels) {
		StringBuilder sb = new StringBuilder();
		for (Channel c : channels) {
			sb.append(c.channelId).append(' ');
		}
		// Channel ids 2 and 3 give "2 3"; trim drops the trailing space.
		return sb.toString().trim();
	}

	@Test
	public void paidOrderIsReportedAndHandedToTheGame() throws Exception {
		// The finally resets the flag, so a failed wait cannot leave later tests with paid
		// billing.
		BillingStandIn.paid = true;
		try {
			ChannelPanel panel = openPayment("0");
			// Position 0 is channel 2; in the amount view child 1 is the amount list, where
			// position 1 gives 3000, and child 2 confirms.
			clickItem(panel.listView, 0);
			panel.nextButton.performClick();
			ViewGroup amountView = (ViewGroup) content();
			clickItem((ListView) amountView.getChildAt(1), 1);
			amountView.getChildAt(2).performClick();
			assertTrue(waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return !received.isEmpty();
				}
			}));
		} finally {
			BillingStandIn.paid = false;
		}
		Message msg = received.get(0);
		assertEquals(77, msg.what);
		// arg1 0 marks a paid order.
		assertEquals(0, msg.arg1);
		final ChargeOrder sent = server.orders.get(((ChargeOrder) msg.obj).orderId);
		assertEquals(2, sent.channelId);
		assertEquals(3000, sent.amount);
		RechargeRequest order = server.orderRequests.get(sent.orderId);
		assertEquals("60金币", order.goodsDesc);
		assertEquals(5, order.gameChannelId);
		assertEquals("http://game.example/pay/notify", order.callbackUrl);
		// The server learns the status after the game's message, so status 0 is waited for.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sent.status == 0;
			}
		}));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unpaidOrderOfAFixedAmountIsReportedOnce() throws Exception {
		ChannelPanel panel = openPayment("6");
		// Next with no channel picked creates no order.
		panel.nextButton.performClick();
		assertTrue(server.orders.isEmpty());
		// Position 1 is channel 3, and the fixed "6" becomes amount 600.
		clickItem(panel.listView, 1);
		panel.nextButton.performClick();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		}));
		// The unpaid result is counted only after destroy and a drained looper, and exactly one
		// message must have arrived.
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper();
		assertEquals(1, received.size());
		assertEquals(-1, received.get(0).arg1);
		ChargeOrder sent = server.orders.get(((ChargeOrder) received.get(0).obj).orderId);
		assertEquals(600, sent.amount);
		assertEquals(3, sent.channelId);
		assertEquals(1, sent.status);
	}

	@Test
	public void leavingTellsTheGame() throws Exception {
		openPayment("0");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper();
		// Back finishes the activity; -2 is checked only after the activity is destroyed.
		assertEquals(-2, received.get(0).arg1);
		assertEquals(77, received.get(0).what);
	}

	@Test
	public void channelsAreFilteredByIdSmsPermissionAndLogin() throws Exception {
		// Channel 20 is added on the server but never listed; with the SMS permission and a login,
		// 6 and 9 join 2 and 3.
		server.addChannel(20, "未知", "10");
		ZenraVexAppService.isLogin = true;
		ZenraVexAppService.currentSession = new AccountItem();
		ZenraVexAppService.currentSession.userName = "zx1";
		assertEquals("2 3 6 9", ids(openPayment("0").state.payChannelLists));

		// Without the SMS permission and the login, 6 and 9 go too.
		String[] permissions = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).requestedPermissions;
		// Overwrites SEND_SMS in the package's requested-permission array in place, so the next
		// openPayment finds it not requested.
		permissions[Arrays.asList(permissions).indexOf(Manifest.permission.SEND_SMS)] = "none";
		ZenraVexAppService.isLogin = false;
		assertEquals("2 3", ids(openPayment("0").state.payChannelLists));
	}
}
