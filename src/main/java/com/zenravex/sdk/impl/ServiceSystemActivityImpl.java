/*
 * Runs a customer-service chat screen inside a host Activity. It builds the chat view from stored
 * messages and connects in two background steps: first it fetches and parses the server address,
 * then it opens a SocketClient with up to three attempts. Each step posts its result to mHandler.
 * After connecting, an InitMessage is sent, and MsgBroadcastReceiver passes auth results, replies
 * to the one-byte HeartbeatThread packets, and chat messages into handleMsg. A repeating 8-second
 * alarm broadcast lets the receiver show status tips and restart the connection. The UI thread,
 * executor tasks and HeartbeatThread all share clientSocketImpl and the isConnecting, isOnstop and
 * isReceive flags.
 */
package com.zenravex.sdk.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.task.TaskExecutor;
import com.zenravex.sdk.dialog.ActionDialog;
import com.zenravex.sdk.dialog.LoadingDialog;
import com.zenravex.sdk.model.ChatMessage;
import com.zenravex.sdk.lifecycle.ChatService;
import com.zenravex.sdk.im.SocketClient;
import com.zenravex.sdk.im.message.AuthState;
import com.zenravex.sdk.im.message.InitMessage;
import com.zenravex.sdk.im.message.MsgDownMessage;
import com.zenravex.sdk.im.message.StringMessage;
import com.zenravex.sdk.im.message.TextMessage;
import com.zenravex.sdk.ui.CustomerServiceView;
import com.zenravex.sdk.util.ImageCache;
import com.zenravex.sdk.util.Log;
import com.zenravex.sdk.util.NetworkUtil;
import com.zenravex.sdk.util.PreferenceUtil;
import com.zenravex.sdk.util.SdkClient;
import com.zenravex.sdk.util.StorageUtils;
import com.zenravex.sdk.util.StringUtil;
import com.zenravex.sdk.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.nio.channels.Selector;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSystemActivityImpl implements View.OnClickListener,
		ChatService {
	/**
	 * Tag passed to every Log.log call in this class.
	 */
	static final String CLASS_NAME = ServiceSystemActivityImpl.class
			.getSimpleName();
	/**
	 * Both actions are registered in onCreate. The receiver dispatches on the action: MSG_ACTION
	 * carries server traffic, and ALARM_ACTION is the repeating alarm this class schedules for
	 * itself.
	 */
	private final static String MSG_ACTION = "cn.douwan.sdk.im.msg";// action
																	// 消息表示
	private final static String ALARM_ACTION = "cn.douwan.sdk.im.alarm";// action
																		// 消息表示
	private static final String NO_NETWORK = "网络连接不可用，稍后重试...";
	/**
	 * Status texts shown in the hint overlay through showtips when there is no network or the
	 * server cannot be reached.
	 */
	private static final String NO_CONNECT = "无法连接到服务器，请稍后重试...";
	/**
	 * Both are created in onCreate, then cancelled and nulled in onDestroy, so the alarm stops
	 * with the screen.
	 */
	private AlarmManager alarmManager = null;
	private PendingIntent pendingIntent = null;
	protected Selector selector;
	String packageName;
	Activity mActivity;
	/**
	 * True from the start of a connection attempt until mHandler has handled its result. While it
	 * is set, alarm ticks only show a tip and never start another attempt.
	 */
	boolean isConnecting = false;
	/**
	 * Cleared by HeartbeatThread before each round of sends and set by handleMsg on message type
	 * 4.
	 */
	boolean isReceive = false;
	/**
	 * Set by onPause and cleared by onResume. HeartbeatThread also sets it true while it runs and
	 * false when it ends. While it is true, alarm ticks only report a dropped socket and do not
	 * reconnect.
	 */
	boolean isOnstop = false;
	/**
	 * True while the hint overlay is in its resting position. showtips flips it so each slide
	 * animation runs only on a change of state.
	 */
	private boolean isnormalShow = true;
	private InputMethodManager imm;
	/**
	 * Stays 0 when no user is logged in; the message file is then keyed by -1 instead.
	 */
	int userId = 0;
	String userName = "";
	/**
	 * -1 until the first successful auth sets it to 1. It is sent as InitMessage.reconnect on
	 * every later init.
	 */
	byte isReconnect = -1;
	/**
	 * Comma-separated id list, loaded from preferences and rebuilt on each successful auth.
	 */
	String customers;
	ServerParameters parameters;
	SocketClient clientSocketImpl;

	public String fileName;
	public String pathName;
	private MsgBroadcastReceiver msgReceiver;
	public List msgList;
	/**
	 * theNextTime is the time of the message being added and theFrontTime that of the previous
	 * one. A timestamp is shown only when diffTime with unit 'm' between them exceeds 2.
	 */
	public Date theNextTime;// 当前时间
	public Date theFrontTime;// 上次发送的时间
	public JSONArray ja;
	private HeartbeatThread heartbeatThread = null;
	CustomerServiceView chatView;
	private Dialog dialog;
	public TranslateAnimation mAnimCome;
	public TranslateAnimation mAnimOut;
	private boolean showMusic;

	public ServiceSystemActivityImpl(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * Formats the current time in the default locale and time zone with the same pattern used for
	 * message timestamps.
	 */
	public String getNowTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
		Date date = new Date();
		return sdf.format(date);
	}

	public void pushView2Stack(View view) {
	}

	public void popViewFromStack() {
	}

	/**
	 * mAnimCome moves the view from one of its own heights above down into place, and mAnimOut
	 * does the reverse, each over 300 ms. setFillAfter keeps the end position, because the
	 * animation does not move the view itself.
	 */
	public void initAnim() {
		mAnimCome = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mAnimCome.setDuration(300);
		mAnimCome.setFillAfter(true);
		mAnimCome.setInterpolator(new LinearInterpolator());
		mAnimOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		mAnimOut.setDuration(300);
		mAnimOut.setFillAfter(true);
		mAnimOut.setInterpolator(new LinearInterpolator());
	}

	@Override
	public void onClick(View v) {
		// Dispatches on numeric view ids; clicks on views with any other id are ignored.
		int id = v.getId();
		switch (id) {
		case 15:
			mActivity.finish();
			break;
		case 33:
			new ActionDialog(mActivity).show();
			// Hides the keyboard after opening the action dialog, so the dialog is not covered.
			imm.hideSoftInputFromWindow(chatView.inputEdit.getWindowToken(), 0);
			break;
		case 35:
			chatView.inputBar.setVisibility(View.VISIBLE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			chatView.inputEdit.requestFocus();
			chatView.welcomeText.setVisibility(View.GONE);
			break;
		case 17:
			// The icon reflects the old value. The stored preference receives the old value too,
			// and onCreate reads it negated. Example: showMusic true stores true and flips to
			// false, and the next onCreate reads true, giving false again.
			if (showMusic) {
				chatView.hornButton.setImageDrawable(ImageCache.getInstance()
						.loadDrawable(mActivity, "horn_stop.png"));
			} else {
				chatView.hornButton.setImageDrawable(ImageCache.getInstance()
						.loadDrawable(mActivity, "horn.png"));
			}
			PreferenceUtil.putBoolean(mActivity, "cmge_sdk_user_action",
					"customes_music", showMusic);
			showMusic = !showMusic;
			break;
		case 31:
			String sendMsg = chatView.inputEdit.getText().toString();
			// Empty or whitespace-only input shows a toast and leaves the input unchanged.
			if (sendMsg.trim().equals("") || !(sendMsg.length() > 0)) {
				Toast.makeText(mActivity, "请输入内容", Toast.LENGTH_SHORT).show();
				return;
			}
			// Text longer than 120 characters is rejected with a toast and kept in the input.
			if (sendMsg.length() <= 120) {
				String sendTime = "";
				boolean isSend = false;
				// The input is cleared before sending, so it is emptied even when the send fails.
				chatView.inputEdit.setText("");
				try {
					// If the socket is null or anything throws, isSend stays false. The message is
					// still saved and shown, with status 4 instead of 3.
					if (null != clientSocketImpl) {
						// The message is encoded, decoded back and logged only for debugging;
						// encode is called again for the bytes actually sent.
						TextMessage msg = new TextMessage(userName, sendMsg);
						byte[] b = msg.encode();
						TextMessage decode = new TextMessage();
						decode.decode(new ByteArrayInputStream(b));
						Log.log(CLASS_NAME, "TextMessage-->" + decode.toString());
						isSend = clientSocketImpl.send(msg.encode());
					}
				} catch (Exception e) {
					if (Log.debug) {
						e.printStackTrace();
					}
				}
				theNextTime = new Date();
				// A time label is added only when enough time has passed since the previous
				// message. Because theFrontTime starts far in the past, the first message after
				// onCreate normally gets one.
				if (StringUtil.diffTime(theNextTime, theFrontTime, 'm') > 2) {
					sendTime = StringUtil.formatDate(theNextTime,
							"MM-dd HH:mm:ss");
				}
				ChatMessage msgs = null;
				if (isSend) {
					msgs = new ChatMessage(1, userName, sendTime, sendMsg, 3);
				} else {
					msgs = new ChatMessage(1, userName, sendTime, sendMsg, 4);
				}
				// theFrontTime advances whether or not a label was shown, so each gap is measured
				// from the last message.
				theFrontTime = theNextTime;
				StorageUtils.saveMessage(msgs, fileName);
				updateListView(msgs);
			} else {
				Toast.makeText(mActivity, "发送内容的字数在120个字之内....",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without a login, userId stays 0 and userName empty, and the history file is keyed by -1.
		packageName = mActivity.getPackageName();
		if (ZenraVexAppService.isLoggedIn(mActivity)) {
			userId = ZenraVexAppService.currentSession.userId;
			userName = ZenraVexAppService.currentSession.userName;
			fileName = StorageUtils.getLogFilePath(String.valueOf(userId),
					mActivity);
		} else {
			fileName = StorageUtils.getLogFilePath(String.valueOf(-1),
					mActivity);
		}
		imm = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		msgList = StorageUtils.loadMessages(userId, fileName, mActivity);
		chatView = new CustomerServiceView(mActivity, msgList);
		chatView.setClickListener(this);
		// isFirst is true until the preference is written, which happens just below. The welcome
		// layout therefore shows once and is hidden again after 10000 ms.
		boolean isFirst = !PreferenceUtil.getBoolean(mActivity,
				"cmge_sdk_user_action", "customes_first");
		// The stored flag holds the negation of showMusic; see the matching write in onClick.
		showMusic = !PreferenceUtil.getBoolean(mActivity,
				"cmge_sdk_user_action", "customes_music");
		initAnim();
		if (isFirst) {
			PreferenceUtil.putBoolean(mActivity, "cmge_sdk_user_action",
					"customes_first", true);
			chatView.welcomeLayout.setVisibility(View.VISIBLE);
			chatView.hintOverlay.postDelayed(new Runnable() {
				@Override
				public void run() {
					chatView.welcomeLayout.setVisibility(View.GONE);
				}
			}, 10000);
		} else {
			chatView.welcomeLayout.setVisibility(View.GONE);
		}
		mActivity.setContentView(chatView);
		// On API levels above GINGERBREAD the thread policy is set to permit everything. Disk or
		// network access on this thread, such as the sends in onClick and onDestroy, is then not
		// flagged by StrictMode.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Starts far in the past so the first message gets a time label.
		theFrontTime = new Date(0, 1, 1, 0, 0, 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction(MSG_ACTION);
		filter.addAction(ALARM_ACTION);
		msgReceiver = new MsgBroadcastReceiver(ServiceSystemActivityImpl.this);
		// Only senders holding packageName.permission.IM_MSG can deliver, and onReceive also
		// checks the packageName extra.
		mActivity.registerReceiver(msgReceiver, filter, packageName + ".permission.IM_MSG", null);
		// Without network no connection is attempted here. The alarm path starts one once the
		// network returns, because clientSocketImpl is still null.
		if (!NetworkUtil.isNetworkConnected(mActivity)) {
			Toast.makeText(mActivity, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
			showtips(NO_NETWORK, true);
		} else {
			// Kept in the dialog field so that hideDialog can dismiss it once the connection
			// result or the auth reply arrives.
			dialog = new LoadingDialog(mActivity);
			dialog.show();
			LoadingDialog loadingDialog = (LoadingDialog) dialog;
			loadingDialog.textView.setText("正在寻找MM中...");
			doRequestConnection();
		}
		// The first alarm fires immediately, then every 8000 ms of elapsed realtime. The
		// packageName extra is what the receiver matches.
		Intent intent = new Intent(ALARM_ACTION);
		intent.putExtra("packageName", packageName);
		pendingIntent = PendingIntent.getBroadcast(mActivity, 0, intent, 0);
		alarmManager = (AlarmManager) mActivity
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime(), 8 * 1000, pendingIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and consumes the event; other keys are left unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mActivity.finish();
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		// Stops the alarm and the receiver first, so no tick or message can act on the socket
		// while it is being closed.
		hideDialog();
		if (alarmManager != null && pendingIntent != null) {
			alarmManager.cancel(pendingIntent);
			alarmManager = null;
			pendingIntent = null;
		}
		if (msgReceiver != null) {
			mActivity.unregisterReceiver(msgReceiver);
			msgReceiver = null;
		}
		// A connected socket is sent a StringMessage holding userName and closed after a 100 ms
		// pause. Errors in the send or the pause are swallowed, and close still runs.
		if (clientSocketImpl != null) {
			if (clientSocketImpl.isConnected()) {
				StringMessage message = new StringMessage();
				message.text = userName;
				try {
					clientSocketImpl.send(message.encode());
					Thread.sleep(100);
				} catch (Exception e) {
				}
				clientSocketImpl.close();
			}
			clientSocketImpl = null;
		}

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onPause() {
		// Marks the screen as stopped so that alarm ticks skip reconnecting.
		isOnstop = true;
	}

	@Override
	public void onResume() {
		isOnstop = false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Any touch-down hides the keyboard if a focused window exists. The method returns true
		// for all events.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager manager = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (mActivity.getCurrentFocus() != null
					&& mActivity.getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(mActivity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return true;
	}

	/**
	 * Parsed server address. A port of -1 means it was missing.
	 */
	public class ServerParameters {
		public String dnsIp; // ip地址
		public int port; // 端口
		public String key;
	}

	/**
	 * Reads keys a, b and c. Empty input or malformed JSON yields null, and missing keys yield
	 * null or -1. Example: {"a":"host","b":8080} gives dnsIp "host", port 8080, key null.
	 */
	public ServerParameters parseJson(String buff) {
		ServerParameters data = null;
		if (TextUtils.isEmpty(buff))
			return null;
		try {
			data = new ServerParameters();
			JSONObject object = new JSONObject(buff);
			data.dnsIp = object.isNull("a") ? null : object.getString("a");
			data.port = object.isNull("b") ? -1 : object.getInt("b");
			data.key = object.isNull("c") ? null : object.getString("c");
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	final boolean checkDnsIpAndPort() {
		// The key is not checked here; only the login-free path in mHandler uses it.
		boolean isSuc = parameters != null
				&& !TextUtils.isEmpty(parameters.dnsIp)
				&& parameters.port != -1;
		if (isSuc) {
			Log.log(CLASS_NAME, "parameters.dns-->" + parameters.dnsIp
					+ ", parameters.port-->" + parameters.port);
		}
		return isSuc;
	}

	/**
	 * Each call replaces clientSocketImpl with a new SocketClient, making up to three connect
	 * attempts. An exception stops the retries at once. The Boolean result is posted as message 2.
	 * synchronized only covers scheduling the task, not its run.
	 */
	final synchronized void connectService() {
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				boolean result = false;
				int connectNum = 0;
				isConnecting = true;
				clientSocketImpl = new SocketClient(mActivity);
				while (connectNum < 3) {
					connectNum++;
					boolean isConnect;
					try {
						isConnect = clientSocketImpl.connect(
								parameters.dnsIp.trim(), parameters.port);
					} catch (Exception e) {
						result = false;
						break;
					}
					if (isConnect) {
						result = true;
						break;
					}
				}
				Message msg = mHandler.obtainMessage(2);
				msg.obj = result;
				msg.sendToTarget();
				Log.log(CLASS_NAME, "--連接次數----" + connectNum);
			}
		});
	}

	/**
	 * Fetches the address on the executor and posts message 1 carrying the parsed parameters, or
	 * null.
	 */
	final void doRequestConnection() {
		isConnecting = true;
		Log.log(CLASS_NAME, "doRequestConnection()");
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				Message msg = mHandler.obtainMessage(1);
				String buff = SdkClient.getInstance(mActivity).getAddressInfo();
				Log.log(CLASS_NAME, "服务器返回连接ip、端口" + buff);
				msg.obj = parseJson(buff);
				msg.sendToTarget();
			}
		});
	}

	/**
	 * Created without a Looper, so it runs on the thread that constructed this object. Both
	 * connection steps resume here.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// Null or incomplete parameters end the attempt: a tip is shown, the dialog is
				// hidden and isConnecting is cleared.
				parameters = (ServerParameters) msg.obj;
				if (checkDnsIpAndPort()) {
					connectService();
				} else {
					showtips(NO_CONNECT, true);
					hideDialog();
					isConnecting = false;
				}
			}
				break;
			case 2: {
				boolean isConnect = (Boolean) msg.obj;
				if (isConnect) {
					InitMessage initmessage = new InitMessage();
					// Logged-in users send their id, name and encrypted password. Otherwise the
					// server key from parseJson is sent.
					if (ZenraVexAppService.isLoggedIn(mActivity)) {
						initmessage.userId = userId;
						initmessage.account = userName;
						initmessage.password = ToastUtil
								.encryptPassword(ZenraVexAppService.currentSession.password);
					} else {
						initmessage.key = parameters.key;
					}
					initmessage.douId = Integer.parseInt(ToastUtil
							.getDouId(mActivity));
					initmessage.sdkVersion = "1.1.5";
					// Falls back to the id list saved by handleAuth.
					if (TextUtils.isEmpty(customers)) {
						customers = PreferenceUtil.getString(mActivity, "dq", "cmgecustomes");
					}
					initmessage.kfIds = customers;
					initmessage.reconnect = isReconnect;
					Log.log(CLASS_NAME, "init--->" + initmessage.toString());
					try {
						// A failed or throwing send closes and nulls the socket. The next alarm
						// tick then starts over from doRequestConnection.
						if (!clientSocketImpl.send(initmessage.encode())) {
							showtips(NO_CONNECT, true);
							clientSocketImpl.close();
							clientSocketImpl = null;
						}
					} catch (Exception e) {
						showtips(NO_CONNECT, true);
						if (clientSocketImpl != null) {
							clientSocketImpl.close();
						}
						clientSocketImpl = null;
					}
				} else {
					hideDialog();
					showtips(NO_CONNECT, true);
					clientSocketImpl = null;
				}
				// Every path of message 2 hides the dialog and clears isConnecting. The auth
				// result arrives later as a broadcast.
				hideDialog();
				isConnecting = false;
			}
				break;
			}
		};
	};

	final void handleMsg(Intent intent) {
		// Type 0 is an auth reply, 4 marks a heartbeat reply and 1 a chat message. Other values,
		// including the default -1, are ignored.
		byte resultType = intent.getByteExtra("type", (byte) -1);
		switch (resultType) {
		case 0: {
			AuthState auth = (AuthState) intent.getSerializableExtra("message");
			handleAuth(auth);
			hideDialog();
		}
			break;
		case 4: {
			Log.log(CLASS_NAME, "接受心跳包---");
			isReceive = true;
		}
			break;
		case 1: {
			MsgDownMessage msgData = (MsgDownMessage) intent
					.getSerializableExtra("message");
			if (msgData != null) {
				// Offline messages are timed by their replyTime; live ones by the current time.
				if (1 == msgData.isOffLine) {
					theNextTime = StringUtil.parseDate(msgData.replyTime,
							"MM-dd HH:mm:ss");
				} else {
					theNextTime = new Date();
				}
				ChatMessage msgBean;
				if (StringUtil.diffTime(theNextTime, theFrontTime, 'm') > 2) {
					msgBean = new ChatMessage(0,
							msgData.kfNickName, StringUtil.formatDate(
									theNextTime, "MM-dd HH:mm:ss"),
							msgData.msg, 3);
				} else {
					msgBean = new ChatMessage(0,
							msgData.kfNickName, "", msgData.msg,
							3);
				}
				theFrontTime = theNextTime;
				updateListView(msgBean);

				// Messages with msgLevel 1 are shown but not stored.
				if (msgData.msgLevel != 1) {
					StorageUtils.saveMessage(msgBean, fileName);
				}
			}
		}
			break;
		}

	}

	private void handleAuth(AuthState auth) {
		Log.log(CLASS_NAME, "----进入验证处理---" + auth.toString());
		// On success, any running HeartbeatThread is interrupted and replaced using the server's
		// interval and retry times, and the customer list is updated.
		if (1 == auth.state) {
			isReconnect = 1;
			showtips("", false);
			if (null != heartbeatThread && heartbeatThread.isAlive()) {
				heartbeatThread.interrupt();
				heartbeatThread = null;
				Log.log(CLASS_NAME, "heartbeatThread.interrupt()--->");
			}
			heartbeatThread = new HeartbeatThread(ServiceSystemActivityImpl.this,
					auth.time, auth.retryTime);
			heartbeatThread.start();
			StringBuffer buffer = null;
			if (TextUtils.isEmpty(customers)) {
				customers = PreferenceUtil.getString(mActivity, "dq", "cmgecustomes");
			}
			if (TextUtils.isEmpty(auth.kfNick))
				auth.kfNick = "";
			if (TextUtils.isEmpty(customers)) {
				customers = auth.kfNick;
			} else {
				// Walks the stored ids from last to first, keeps at most five that differ from
				// kfNick, then appends kfNick. Example: "a,b,c" with kfNick "b" gives "c,a,b". The
				// order is reversed on each merge.
				String[] customsId = customers.split(",");
				int num = customsId.length;
				int noId = 0;
				while (num  > 0) {
						if (noId < 5) {
							if (!auth.kfNick.equals(customsId[-- num].trim())) {
							noId ++;
							if(buffer == null){
								buffer = new StringBuffer();
								buffer.append(customsId[num]);
							}else{
								 buffer.append(",").append(customsId[num]);
							}
							}
						}else{
							break;
						}
				}
				if(buffer == null){
					buffer = new StringBuffer();
					buffer.append(auth.kfNick);
				}else{
					buffer.append(",").append(auth.kfNick);
				}
				customers = buffer.toString();
			}
			Log.log(CLASS_NAME, "保存客服ID------>" + customers);
			PreferenceUtil.putString(mActivity, "dq", "cmgecustomes", customers);
		} else {
			// A failed auth closes the socket and shows the no-connection tip.
			Log.log(CLASS_NAME, "验证失败--->");
			clientSocketImpl.close();
			showtips(NO_CONNECT, true);
		}
	}

	/**
	 * Does nothing if no dialog was created or it is already dismissed.
	 */
	final void hideDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Each round clears isReceive and sends the one-byte packet up to four times, sleeping
	 * retryTime seconds after each send, and stops early once isReceive is set. It then sleeps for
	 * the rest of intervaltime. Example: time 30, retry 5 and a reply after the first send give i
	 * = 1, then a 25-second sleep.
	 */
	class HeartbeatThread extends Thread {
		private int intervaltime = 0;// 发送心跳时间间隔
		private int retryTime = 0;// 重发时间间隔
		private byte[] bytes = { 0x04 };
		final ServiceSystemActivityImpl owner;

		public HeartbeatThread(ServiceSystemActivityImpl owner, int time,
				int retrytime) {
			this.owner = owner;
			this.intervaltime = time;
			this.retryTime = retrytime;
		}

		@Override
		public void run() {
			if (owner.clientSocketImpl != null) {
				int i = 0;
				try {
					while (owner.clientSocketImpl.isConnected()) {
						// Kept true while the thread runs, so alarm ticks do not reconnect. It is
						// cleared on every exit so that a later tick can.
						owner.isOnstop = true;
						owner.isReceive = false;
						i = 0;
						for (i = 0; i < 4 && !owner.isReceive; i++) {
							Log.log(CLASS_NAME, "发送心跳包-->");
							if (!owner.clientSocketImpl.isConnected()
									|| !owner.clientSocketImpl.send(bytes)) {
								Log.log(CLASS_NAME, "发送心跳包失败");
								owner.clientSocketImpl.close();
								owner.isOnstop = false;
								return;
							}
							try {
								Thread.sleep(retryTime * 1000);
							} catch (InterruptedException e) {
								return;
							}
						}
						Log.log(CLASS_NAME, "发送心跳包次数--->" + i);
						// Four sends with no reply close the socket and end the thread.
						if (i >= 4 && !owner.isReceive) {
							owner.clientSocketImpl.close();
							owner.isOnstop = false;
							return;
						}
						try {
							// If i * retryTime exceeds intervaltime, the negative value makes
							// sleep throw IllegalArgumentException. The outer catch turns that
							// into the same exit.
							Thread.sleep((intervaltime - i * retryTime) * 1000);
						} catch (InterruptedException e) {
							if (Log.debug) {
								e.printStackTrace();
							}
							return;
						}
					}
				} catch (Exception e) {
					if (Log.debug) {
						e.printStackTrace();
					}
				}
				owner.isOnstop = false;
			}
		}
	}

	public void updateListView(ChatMessage msgBean) {
		// Mutates adapter data, so it must run on the UI thread. The receiver's callbacks run
		// there, since it was registered without a Handler.
		chatView.messages.add(msgBean);
		chatView.adapter.notifyDataSetChanged();
	}

	/**
	 * 设置状态提示
	 */
	public void showtips(String tips, boolean show) {
		// With show true the overlay slides in only if it is at rest, and the text is replaced
		// each time. With show false the text is ignored and the overlay slides out if shown.
		// Before chatView exists the call does nothing.
		if (chatView != null) {
			if (show) {
				if (isnormalShow) {
					chatView.hintOverlay.startAnimation(mAnimCome);
					isnormalShow = false;
				}
				chatView.hintText.setText(tips);
			} else {
				if (!isnormalShow) {
					chatView.hintOverlay.startAnimation(mAnimOut);
					isnormalShow = true;
				}
			}
		}
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, and handles both actions.
	 */
	class MsgBroadcastReceiver extends BroadcastReceiver {
		final ServiceSystemActivityImpl owner;

		MsgBroadcastReceiver(ServiceSystemActivityImpl owner) {
			this.owner = owner;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Intents whose packageName extra differs from this app's are dropped.
			if (owner.packageName.equals(intent.getStringExtra("packageName"))) {
				if (MSG_ACTION.equals(intent.getAction())) {
					handleMsg(intent);
				} else if (ALARM_ACTION.equals(intent.getAction())) {
					// The checks run in priority order: an attempt in progress, then a stopped
					// screen, then a dropped socket. Each earlier case returns before the later
					// ones.
					if (owner.isConnecting) {
						if (owner.isReconnect == 1) {
							showtips("正在连接服务器...", true);
						}
						return;
					}
					if (owner.isOnstop) {
						if (owner.clientSocketImpl == null
								|| !owner.clientSocketImpl.isConnected()) {
							showtips(NO_CONNECT, true);
						}
						return;
					}
					if (owner.clientSocketImpl == null
							|| !owner.clientSocketImpl.isConnected()) {
						if (NetworkUtil.isNetworkConnected(context)) {
							showtips(NO_CONNECT, true);
							// A null socket restarts from the address request. An existing but
							// disconnected one reconnects with the last parameters through
							// connectService.
							if (owner.clientSocketImpl == null) {
								doRequestConnection();
							} else {
								connectService();
							}
						} else {
							showtips(NO_NETWORK, true);
						}
					}
				}
			}
		}
	}
}
