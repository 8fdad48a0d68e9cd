/*
 * Runs the payment screen behind ChargeActivity. start stores the game's order and Handler in
 * static fields, and onCreate takes them and fetches the channels. The screen then moves through a
 * stack of views, from the channel panel to an optional amount list. Next or pay creates the order
 * on the server in a background task, hands it to the billing class loaded by name, and reports
 * the result. At most one Message goes to the game's Handler; leaving without a result reports -2.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenravex.sdk.ChargeActivity;
import com.zenravex.sdk.ChargeResultPollThread;
import com.zenravex.sdk.adapter.ChargeAmountAdapter;
import com.zenravex.sdk.adapter.ChargeAmountItemView;
import com.zenravex.sdk.dialog.LoadingDialog;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.model.Channel;
import com.zenravex.sdk.model.ChargeOrder;
import com.zenravex.sdk.model.RechargeRequest;
import com.zenravex.sdk.task.ChargeChannelTask;
import com.zenravex.sdk.ui.ChannelPanel;
import com.zenravex.sdk.ui.MenuView;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.JsonBeanParser;
import com.zenravex.sdk.util.Logger2;
import com.zenravex.sdk.util.SdkClient;
import com.zenravex.sdk.util.ToastUtil;

import java.util.Stack;

/**
 * 充值界面实现类: channels (ChargeChannelTask) → amount → order on the server → the channel's
 * billing → result reported (ChargeResultPollThread) and sent to the game's Handler as a Message
 * whose what is the requestCode, arg1 the status (0 paid, -1 not paid, -2 left) and obj the order.
 */
public class ChargeActivityImlp implements View.OnClickListener {
	private static String CLASS_NAME = ChargeActivityImlp.class.getSimpleName();
	/**
	 * View ids that onClick tells apart; any other id goes back one view.
	 */
	public static final int ID_NEXT = 40001;
	public static final int ID_PAY = 40002;
	/**
	 * The channels' billing service, found by this class name (the payment channel's adapter that
	 * the host ships; here the stand-in in stubs/).
	 */
	public static final String BILLING_CLASS = "com.zenravex.stubs.BillingStandIn";

	/** The pay step of a payment channel: true when the order was paid. */
	public interface Billing {
		boolean pay(Activity activity, ChargeOrder order);
	}

	/** The game's order as showPaymentView gave it; amount 0 lets the user pick one. */
	public static class ChargeData {
		public String orderInfo;
		public String orderName;
		public String goodsDesc;
		public int channelId;
		public String callbackUrl;
		public int amount;
	}

	/**
	 * Hold start's arguments until onCreate of the launched activity copies them; only sHandler is
	 * cleared there.
	 */
	private static Handler sHandler;
	private static ChargeData sChargeData;
	private static int sRequestType;
	public Activity mActivity;
	public ChargeData mChargeData;
	public Channel[] payChannelLists;
	public Channel mCurrentChannel;
	private String mAmount;
	private ChargeAmountItemView mAmountView;
	private Handler mHandler;
	private int mRequestCode;
	private LoadingDialog mDialog;
	private Stack mViewStack = new Stack();

	public ChargeActivityImlp(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Static hand-off to the activity instance, as LoginActivityImpl.start does.
	 */
	public static void start(Context context, String payorder, String orderAmount,
			String orderName, String goodsDesc, int requestType, int channelId,
			Handler handler, int requestCode, String callbackUrl) {
		ChargeData data = new ChargeData();
		data.orderInfo = payorder;
		data.orderName = orderName;
		data.goodsDesc = goodsDesc;
		data.channelId = channelId;
		data.callbackUrl = callbackUrl;
		try {
			// An amount that does not parse, null included, becomes 0, so the user picks one:
			// "abc" gives 0, while "30" fixes the amount at 30.
			data.amount = Integer.parseInt(orderAmount);
		} catch (NumberFormatException e) {
			data.amount = 0;
		}
		sChargeData = data;
		sHandler = handler;
		sRequestType = requestType;
		Intent it = new Intent(context, ChargeActivity.class);
		// The request code travels in the intent and comes back as the Message's what.
		it.putExtra("what", requestCode);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}

	public void onCreate(Bundle savedInstanceState) {
		mChargeData = sChargeData;
		mHandler = sHandler;
		// After this, a ChargeActivity created without a new start gets no Handler and sends
		// nothing.
		sHandler = null;
		// 0 when the intent carries no what extra.
		mRequestCode = mActivity.getIntent().getIntExtra("what", 0);
		mDialog = new LoadingDialog(mActivity);
		mDialog.show();
		new ChargeChannelTask(this, sRequestType).execute();
	}

	/**
	 * Called by ChargeChannelTask with the reply's data and the channels left after its filter.
	 */
	public void payChannal(String data, Channel[] channels) {
		// With no channel left, the user is told and the activity closes.
		if (channels.length == 0) {
			ToastUtil.show(mActivity, "很抱歉！未能获取到可用的支付通道");
			mActivity.finish();
			return;
		}
		pushView2Stack(new ChannelPanel(mActivity, this, channels, data));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_NEXT:
			if (mCurrentChannel == null) {
				ToastUtil.show(mActivity, "请选择支付方式");
			} else if (mChargeData.amount > 0) {
				// The game fixed the amount, so there is nothing to pick.
				createOrder(mChargeData.amount);
			} else {
				// No fixed amount, so the amount list is pushed for the user to choose from.
				pushView2Stack(createAmountView());
			}
			break;
		case ID_PAY:
			// Pay needs an amount picked in the list; createAmountView resets it to null each time
			// it builds the list.
			if (mAmount == null) {
				ToastUtil.show(mActivity, "请选择充值金额");
			} else {
				createOrder(Integer.parseInt(mAmount));
			}
			break;
		default:
			popViewFromStack();
			break;
		}
	}

	private View createAmountView() {
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.rgb(82, 82, 82));
		layout.addView(MenuView.createTitleBar(mActivity, mCurrentChannel.name, this),
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(mActivity, 50));
		final ChargeAmountAdapter adapter = new ChargeAmountAdapter(mActivity, mCurrentChannel);
		// Cleared so that an amount picked on an earlier visit to this view cannot be paid unseen.
		mAmount = null;
		ListView listView = new ListView(mActivity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// Only one row stays marked: the previously selected row gets the unselected icon
				// back.
				if (mAmountView != null) {
					mAmountView.setIconBackground("charge_money_unselect.png");
				}
				mAmountView = (ChargeAmountItemView) view;
				mAmountView.setIconBackground("charge_money_select.png");
				mAmount = (String) adapter.getItem(position);
			}
		});
		LinearLayout.LayoutParams listLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		// Weight 1 with zero height lets the list fill the space above the pay button.
		listLp.weight = 1;
		layout.addView(listView, listLp);
		Button payButton = new Button(mActivity);
		payButton.setText("立即支付");
		payButton.setId(ID_PAY);
		payButton.setOnClickListener(this);
		layout.addView(payButton, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		return layout;
	}

	/**
	 * Creates the order on the server, then hands it to the channel's billing.
	 */
	private void createOrder(int amount) {
		final RechargeRequest request = new RechargeRequest();
		// The order key also names the temporary session of a user who is not logged in, as in
		// ChargeChannelTask's query.
		request.userId = mChargeData.orderInfo;
		request.gameOrder = mChargeData.orderInfo;
		request.amount = amount;
		request.channelId = mCurrentChannel.channelId;
		request.orderName = mChargeData.orderName;
		request.goodsDesc = mChargeData.goodsDesc;
		request.gameChannelId = mChargeData.channelId;
		request.callbackUrl = mChargeData.callbackUrl;
		mDialog.show();
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// The network call runs off the main thread; onPostExecute receives its reply on
				// the main thread.
				return SdkClient.getInstance(mActivity).createRechargeOrder(request);
			}

			@Override
			protected void onPostExecute(String json) {
				hideDialog();
				// The same reply is read twice: once for its code and message, and once as the
				// order.
				BaseResponse response = (BaseResponse) JsonBeanParser.fromJsonKeyed(BaseResponse.class, json);
				ChargeOrder order = (ChargeOrder) JsonBeanParser.fromJsonKeyed(ChargeOrder.class, json);
				// A null response shows the network message; a non-zero code, or code 0 without an
				// order, shows the server's message.
				if (response == null || response.code != 0 || order == null) {
					ToastUtil.show(mActivity, response == null ? "网络连接失败，请检查网络设置" : response.message);
					return;
				}
				// Billing runs on the main thread with the activity, and its boolean decides the
				// reported status.
				onBillingResult(order, billing().pay(mActivity, order));
			}
		}.execute();
	}

	private Billing billing() {
		try {
			// Any failure, whether the class is missing or is not a Billing, falls back to a
			// billing that never pays, so the order is reported unpaid.
			return (Billing) Class.forName(BILLING_CLASS).newInstance();
		} catch (Exception e) {
			Logger2.log(CLASS_NAME, "no billing for the channel: " + e);
			return new Billing() {
				public boolean pay(Activity activity, ChargeOrder order) {
					return false;
				}
			};
		}
	}

	private void onBillingResult(ChargeOrder order, boolean paid) {
		// The order's status is 0 for paid and 1 for not paid, while the game gets 0 or -1.
		order.status = paid ? 0 : 1;
		new ChargeResultPollThread(mActivity, order).start();
		ToastUtil.show(mActivity, paid ? "支付成功" : "支付未完成");
		sendResult(paid ? 0 : -1, order);
		mActivity.finish();
	}

	private void sendResult(int status, ChargeOrder order) {
		if (mHandler != null) {
			Message msg = Message.obtain();
			msg.what = mRequestCode;
			msg.arg1 = status;
			msg.obj = order;
			mHandler.sendMessage(msg);
			// Clearing the Handler makes this send at most once, so onDestroy after a billing
			// result sends no -2.
			mHandler = null;
		}
	}

	public void hideDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public void pushView2Stack(View view) {
		mViewStack.push(view);
		mActivity.setContentView(view);
	}

	public void popViewFromStack() {
		// Back pops to the previous view; with one view or none left, the activity closes instead.
		if (mViewStack.size() > 1) {
			mViewStack.pop();
			mActivity.setContentView((View) mViewStack.peek());
		} else {
			mActivity.finish();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger2.log(CLASS_NAME, "resultCode------------->" + resultCode);
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is consumed; other keys return false for the shell to handle.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			popViewFromStack();
			return true;
		}
		return false;
	}

	public void onResume() {
	}

	/**
	 * Leaving without paying (back, or a channel query that failed) tells the game -2.
	 */
	public void onDestroy() {
		// The dialog is dismissed before the activity goes away.
		hideDialog();
		sendResult(-2, null);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
