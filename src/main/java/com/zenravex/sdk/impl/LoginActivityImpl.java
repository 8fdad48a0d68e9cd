/*
 * Drives the SDK login screen for a host Activity by keeping a stack of views (login, register,
 * password recovery, phone verification) whose top is the content view. The static start method
 * saves a Handler and launches LoginActivity, and onCreate moves that Handler into an instance
 * field. With a saved session and auto-login on, onCreate fetches a notice, and autoLogin delays a
 * QuickLoginTask through AutoCountdown; with no session it runs a SessionCheckTask instead. Clicks
 * validate input and start network tasks through startTask, which ties each task to a cancelable
 * loading dialog. onPostLogin fills loginCallbackInfo and posts it to the Handler, and popping the
 * last view or returning from another activity also posts it and finishes.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zenravex.sdk.BindMobilePhoneActivity;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.adapter.AccountListAdapter;
import com.zenravex.sdk.core.async.AsyncExecutorFactory;
import com.zenravex.sdk.lifecycle.ChatService;
import com.zenravex.sdk.task.CheckCodeTask;
import com.zenravex.sdk.task.LoginNoticeTask;
import com.zenravex.sdk.task.FindPasswordTask;
import com.zenravex.sdk.task.QuickLoginTask;
import com.zenravex.sdk.task.SessionCheckTask;
import com.zenravex.sdk.task.RegisterTask;
import com.zenravex.sdk.task.LoginTask;
import com.zenravex.sdk.dialog.InfoDialog;
import com.zenravex.sdk.model.AccountRequest;
import com.zenravex.sdk.model.AccountItem;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.model.NoticeInfo;
import com.zenravex.sdk.ui.DialogFactory;
import com.zenravex.sdk.ui.FindPasswordLayout;
import com.zenravex.sdk.ui.PhoneVerifyLayout;
import com.zenravex.sdk.ui.LoginParams;
import com.zenravex.sdk.ui.RegisterLayout;
import com.zenravex.sdk.ui.RetrievePasswordLayout;
import com.zenravex.sdk.util.MyApplication;
import com.zenravex.sdk.util.NetworkUtil;
import com.zenravex.sdk.util.PreferenceUtil;
import com.zenravex.sdk.util.SdkClient;
import com.zenravex.sdk.util.SessionStore;
import com.zenravex.sdk.util.ToastUtil;
import com.zenravex.sdk.util.Logger2;
import com.zenravex.sdk.util.ImageCache;
import com.zenravex.sdk.util.DensityUtil;

import java.util.List;
import java.util.Stack;

public class LoginActivityImpl implements OnClickListener, ChatService {
	private static String CLASS_NAME = LoginActivityImpl.class.getSimpleName();
	/**
	 * Set by start and read once in onCreate, which copies it to mHandlerCallBack and then nulls
	 * it, so an onCreate without a new start call gets no Handler.
	 */
	private static Handler mCallback;
	public Activity mActivity;
	/**
	 * The bottom entry is the login layout pushed in onCreate; pushView2Stack and popViewFromStack
	 * keep the top as the Activity's content view.
	 */
	private Stack mViewStack = new Stack();
	private View mCurrentView;
	public LoginParams loginLayout;
	public String mUserAccount;
	public String mPassword;
	/**
	 * Set by start; used for some toasts and for the Intent that opens BindMobilePhoneActivity.
	 */
	public static Context mContext;
	/**
	 * The one loading-dialog slot: onCreate and every startTask replace it, so showDialog and
	 * hideDialog act on the most recently created dialog.
	 */
	public com.zenravex.sdk.dialog.LoadingDialog autoDialog;
	/**
	 * The "what" extra from the launching Intent (0 if absent), used as Message.what for every
	 * callback this class posts.
	 */
	private int mWhatCallback;
	/**
	 * Created by the 30001 click with type 3; the 30002 click refuses to reset the password until
	 * it exists, then stores the typed code in it.
	 */
	public AccountRequest bindCheckPojo;// 接收短信验证实体类
	private Handler mHandlerCallBack;
	public static final int ID_LOGIN_EXIT = 10001;
	public RegisterLayout registLayout;
	/**
	 * Created in onCreate and also used by AutoCountdown, which reaches it through package access.
	 */
	com.zenravex.sdk.core.async.AsyncExecutor mAsyncTaskExecInterface;
	SessionCheckTask quickTask;
	LoginNoticeTask getNoticetask;
	private QuickLoginTask loginTask;
	AutoCountdown autoCountdown;
	/**
	 * onCreate starts it at statusCode -2, and onPostLogin changes it to 0 or -1, so -2 is what
	 * gets posted if the user leaves before any login result.
	 */
	private LoginCallbackInfo loginCallbackInfo;
	public FindPasswordLayout findPassword;
	// popwindow下拉框
	public PopupWindow pWindow;
	private AccountListAdapter adapter;
	/**
	 * True means the next 105 click opens the account dropdown; dismissPopupWin and
	 * onWindowFocusChanged set it back to true.
	 */
	private boolean showWindon = true;
	RetrievePasswordLayout retrievePasswordLayout;

	public LoginActivityImpl(Activity activity) {
		mActivity = activity;
	}

	/**
	 * True only when sdkCallback exists and its password, userName, mobile and checkCode are all
	 * non-null; empty strings still count as present here.
	 */
	private boolean isPassWordNotNull(){
		if(ZenraVexAppService.sdkCallback != null && ZenraVexAppService.sdkCallback.password != null && ZenraVexAppService.sdkCallback.userName != null&& ZenraVexAppService.sdkCallback.mobile != null&&ZenraVexAppService.sdkCallback.checkCode != null){
			return true;
		}
		return false;
	}
	/**
	 * The Handler and Context travel through statics because an Intent carries only the int what
	 * code; FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start the screen.
	 */
	public static void start(Context context, Handler callback, int what) {
		mCallback = callback;
		mContext = context;
		Intent it = new Intent();
		it.putExtra("what", what);
		it.addCategory(Intent.CATEGORY_HOME);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setClass(context, LoginActivity.class);
		context.startActivity(it);
	}

	@Override
	public void onPause() {
		if (getNoticetask != null && !getNoticetask.isCancelled()) {
			hideDialog();
			Logger2.log(CLASS_NAME, "getNoticetask cancel--------->");
		}
		if (quickTask != null && !quickTask.isCancelled()) {
			quickTask.cancel(true);
			Logger2.log(CLASS_NAME, "quickTask cancel--------->");
		}
		if (loginTask != null && !loginTask.isCancelled()) {
			loginTask.cancel(true);
			Logger2.log(CLASS_NAME, "loginTask cancel--------->");
		}

	}

	@Override
	public void onDestroy() {

	}

	/**
	 * Re-arms the dropdown toggle, since a popup closed by an outside touch does not pass through
	 * dismissPopupWin.
	 */
	public void onWindowFocusChanged() {
		showWindon = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 20001:// 重置密码--->找回密码
		case ID_LOGIN_EXIT:
			popViewFromStack();

			break;
		case 30001:// 找回密码--->获取验证码
			if (!NetworkUtil.isConnected(mActivity)) {
				ToastUtil.show(mActivity, "网络连接失败，请检查网络设置");
				return;
			}
			bindCheckPojo = new AccountRequest();
			// Uses the mobile that findPassword stored in currentSession before it pushed
			// FindPasswordLayout.
			bindCheckPojo.mobile = ZenraVexAppService.currentSession.mobile;
			bindCheckPojo.type = 3;
			startTask(new CheckCodeTask(LoginActivityImpl.this, bindCheckPojo), null);

			break;

		case 101:// 登录

			String strUserName = loginLayout.getAccount();
			String strUserPass = loginLayout.getPassword();
			// On bad input checkAccountAndPwd shows a toast for the first problem and returns
			// false, so no task starts.
			if (checkAccountAndPwd(strUserName, strUserPass)) {
				startTask(new QuickLoginTask(LoginActivityImpl.this,
						loginLayout), "正在登录...");

			}
			break;

		case 102:// 忘记密码

			if (TextUtils.isEmpty(loginLayout.getAccount())) {
				Toast.makeText(mContext, "请输入帐号", Toast.LENGTH_SHORT).show();
				return;
			} else if (!NetworkUtil.isConnected(mActivity)) {
				ToastUtil.show(mActivity, "网络连接失败，请检查网络设置");
				return;
			} else {
				// The account typed on the login form is the one sent to FindPasswordTask.
				startTask(new FindPasswordTask(LoginActivityImpl.this,
						loginLayout.getAccount()), "");

			}

			break;
		case 104://零注册
			// Each press builds a new RegisterLayout and pushes it on top of the login view.
			loginLayout.clearFocus();

			registLayout = new RegisterLayout(mActivity);
			registLayout.setListener(this);
			ToastUtil.bindPasswordToggle(registLayout.showPasswordBox, registLayout.passwordEdit);
			pushView2Stack(registLayout);
			break;
		case 121://注册
			// Registration needs the agreement flag stored under preference file "service", key
			// "isReadService". The account must then pass both the login checks and the all-digits
			// rule.
			if (!PreferenceUtil
					.getBoolean(mActivity, "service", "isReadService")) {
				Toast.makeText(mActivity, "请勾选服务协议", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (!NetworkUtil.isConnected(mActivity)) {
				ToastUtil.show(mActivity, "网络连接失败，请检查网络设置");
				return;
			}
			String registe_username = registLayout.getAccount();
			String registe_userPwd = registLayout.getPassword();

			if (checkAccountAndPwd(registe_username, registe_userPwd)
					&& checkRegisteAndAccount(registe_username)) {
				startTask(new RegisterTask(LoginActivityImpl.this,
						registe_username, registe_userPwd), "正在注册...");

			}
			break;
		case 105://下拉框
			// The same button toggles the dropdown: the first press opens it and clears the flag,
			// and the next press closes it.
			if (showWindon) {
				showPopupwindow();
				showWindon = false;
			} else {
				dismissPopupWin();

			}
			break;

		case 30002://找回密码-->重设密码

			String yzm = findPassword.checkCodeEdit.getText().toString();
			String pwd = findPassword.passwordEdit.getText().toString();
			// The code must be non-empty and at least 6 characters; for example "12345" is
			// rejected before the password is checked.
			if (TextUtils.isEmpty(yzm)) {
				Toast.makeText(mContext, "校验码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (yzm.length() < 6) {
				Toast.makeText(mContext, "校验码不能少于6位", Toast.LENGTH_SHORT).show();
				return;
			}

			if (checkPassword(pwd)) {
				if (bindCheckPojo == null) {
					Toast.makeText(mContext, "请获取校验码", Toast.LENGTH_SHORT).show();
					return;
				} else if (!NetworkUtil.isConnected(mActivity)) {
					ToastUtil.show(mActivity, "网络连接失败，请检查网络设置");
					return;
				}
				Logger2.log(CLASS_NAME,
						"bindCheckPojo--------->" + bindCheckPojo.toString());
				// The typed code goes into the same request object used to ask for it, which is
				// then sent along with currentSession's userName and the new password.
				bindCheckPojo.checkCode = yzm;
				startTask(new LoginTask(LoginActivityImpl.this,
						ZenraVexAppService.currentSession.userName, pwd, bindCheckPojo), null);

			}

			break;
		case 120://用户服务协议
		case 107:
			InfoDialog dialog = new InfoDialog(mActivity, 1);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitleText("用户协议");
			dialog.loadUrl("http://m.sdk-portal.example/sdk/user_service.html");
			dialog.show();
			break;
		case PhoneVerifyLayout.ID_VERIFY:// 手机验证--->找回密码
			// Each click makes a new doJsonpare. On success it pushes RetrievePasswordLayout;
			// otherwise it shows a retry toast.
			new doJsonpare(mActivity).execute();
			break;
		case 123:
			popViewFromStack();

			break;
		default:
			break;
		}
	}
/**
 * 检测登录的用户名和密码
 */
	public boolean checkAccountAndPwd(String account, String password) {
		if (account == null || account.length() == 0) {
			toast("请输入帐号");
			return false;
		}
		if (password == null || password.length() == 0) {
			toast("请输入密码");
			return false;
		}
		Pair<Boolean, String> result = ToastUtil.checkPassword(password);
		if (!result.first) {
			toast(result.second);
			return false;
		}
		if (!NetworkUtil.isConnected(mActivity)) {
			toast("网络连接失败，请检查网络设置");
			return false;
		}
		return true;
	}

	/**
	 * 检测账号
	 */
	public boolean checkRegisteAndAccount(String account) {
		// ToastUtil.checkAccount returns a pass flag and a message. Callers here run this method
		// only after checkAccountAndPwd has rejected a null or empty account, so trim is safe to
		// call.
		Pair<Boolean, String> pair = ToastUtil.checkAccount(account);
		if (!pair.first) {
			toast(pair.second);
			return false;
		}
		// The account is trimmed first, so " 12345 " is rejected as all digits while "a123"
		// passes.
		if (account.trim().matches("^[0-9]+$")) {
			toast("帐号不能为纯数字");
			return false;
		}
		return true;
	}
	/**
	 * 检测密码
	 */
	public boolean checkPassword(String password) {
		// Same password rules as in checkAccountAndPwd, but without the account and network
		// checks.
		Pair<Boolean, String> result = ToastUtil.checkPassword(password);
		if (!result.first) {
			toast(result.second);
			return false;
		}
		return true;
	}

	private void toast(String str) {
		Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
	}
	public Activity getActivity() {
		return mActivity;
	}

	public void findPassword(AccountItem account) {
		// With a mobile on record, the account becomes currentSession (read later by the 30001 and
		// 30002 clicks) and the code-and-new-password form is shown. Otherwise, including a null
		// account, phone verification is shown first.
		if (account != null && !TextUtils.isEmpty(account.mobile)) {
			ZenraVexAppService.currentSession = account;
			findPassword = new FindPasswordLayout(mActivity, account.userName, account.mobile);
			findPassword.setListener(this);
			ToastUtil.bindPasswordToggle(findPassword.showPasswordBox, findPassword.passwordEdit);
			pushView2Stack(findPassword);
		} else {
			PhoneVerifyLayout phoneLayout = new PhoneVerifyLayout(mActivity, account);
			phoneLayout.setListener(this);
			pushView2Stack(phoneLayout);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The Handler is moved out of the static field before any view is built, and statusCode -2
		// marks "no result yet".
		MyApplication.getInstance().addActivity(mActivity);
		mWhatCallback = mActivity.getIntent().getIntExtra("what", 0);
		mHandlerCallBack = mCallback;
		mCallback = null;
		loginCallbackInfo = new LoginCallbackInfo();
		loginCallbackInfo.statusCode = -2;

		loginLayout = new LoginParams(mActivity);
		loginLayout.setListener(this);
		ToastUtil.bindPasswordToggle(loginLayout.showPasswordBox, loginLayout.passwordInput);
		// The login layout is pushed first, so it stays at the bottom of the stack, and the
		// executor is created before either branch uses it.
		pushView2Stack(loginLayout);
		mAsyncTaskExecInterface = new AsyncExecutorFactory().create();
		if (ZenraVexAppService.currentSession != null) {
			// When offline this returns before prefilling, leaving an empty form with no
			// auto-login or session check.
			if (!NetworkUtil.isConnected(mActivity)) {
				ToastUtil.show(mActivity, "网络连接失败，请检查网络设置");
				return;
			}

			mUserAccount = ZenraVexAppService.currentSession.userName;
			mPassword = ZenraVexAppService.currentSession.password;
			loginLayout.setAccount(mUserAccount);
			loginLayout.setPassword(mPassword);
			 // Auto-login hides the login panel behind a loading dialog showing the account and
			 // fetches a type-1 notice. Cancelling that dialog shows the panel again and stops the
			 // notice task and any pending countdown.
			 if (loginLayout.autoLogin == true) {
				autoDialog = new com.zenravex.sdk.dialog.LoadingDialog(mActivity, mUserAccount);
				showDialog();
				NoticeInfo notice = new NoticeInfo();
				notice.type = 1;
				getNoticetask = new LoginNoticeTask(LoginActivityImpl.this, notice);
				mAsyncTaskExecInterface.execute(getNoticetask, new Void[0]);
				loginLayout.loginPanel.setVisibility(View.GONE);
				autoDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								loginLayout.loginPanel.setVisibility(View.VISIBLE);
								// The countdown is cancelled only inside this branch, that is,
								// when the notice task was not already cancelled.
								if (!getNoticetask.isCancelled()) {
									getNoticetask.cancel(true);
									if (autoCountdown != null) {
										autoCountdown.cancel();
									}
								}
							}

						});

			}

		} else {
			// With no saved session, a SessionCheckTask runs behind a loading dialog, and
			// cancelling the dialog cancels that task.
			quickTask = new SessionCheckTask(LoginActivityImpl.this);
			autoDialog = new com.zenravex.sdk.dialog.LoadingDialog(mActivity);
			mAsyncTaskExecInterface.execute(quickTask,
					new Void[0]);
			showDialog();
			autoDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							if (!quickTask.isCancelled()) {
								quickTask.cancel(true);
							}
						}

					});

		}
	}

	public void autoLogin() {
		// The task is built now but runs only when the 2000 ms countdown finishes, because ticks
		// every 1000 ms do nothing. Keeping loginTask lets onPause cancel it, and keeping
		// autoCountdown lets the auto-login dialog stop the delay.
		loginTask = new QuickLoginTask(LoginActivityImpl.this, loginLayout);
		autoCountdown = new AutoCountdown(this, 2000, 1000, loginTask,
				autoDialog);
		autoCountdown.start();
	}

	public void popViewFromStack() {
		// Hides the soft keyboard first. With stack [login, register] it returns to login; with
		// just [login] it posts the callback and finishes the Activity.
		InputMethodManager imm = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && mActivity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (mViewStack.size() > 1) {
			((View) mViewStack.pop()).clearFocus();
			mCurrentView = (View) mViewStack.peek();
			mActivity.setContentView(mCurrentView);
			mCurrentView.requestFocus();

		} else {
			sendCallbackInfo();
			mActivity.finish();

		}
	}

	public void pushView2Stack(View view) {
		// Focus is cleared on the old top before the new view becomes content and takes focus.
		if (mViewStack.size() > 0) {
			((View) mViewStack.peek()).clearFocus();
		}
		mViewStack.push(view);
		mCurrentView = view;
		mActivity.setContentView(view);
		view.requestFocus();
	}

	/**
	 * 发送登录回调信息
	 */
	private void sendCallbackInfo() {
		// Posts whatever loginCallbackInfo currently holds, tagged with mWhatCallback; nothing is
		// sent when no Handler was supplied.
		if (loginCallbackInfo != null) {
			if (mHandlerCallBack != null) {
				Message msg = Message.obtain();
				msg.obj = loginCallbackInfo;
				msg.what = mWhatCallback;
				Logger2.log(CLASS_NAME, "lbi---->" + loginCallbackInfo.toString());
				mHandlerCallBack.sendMessage(msg);
			}
		}
	}

	public void dismissPopupWin() {
		// Makes the popup non-focusable before dismissing it, and re-arms the toggle even if
		// nothing was showing.
		if (pWindow != null && pWindow.isShowing()) {
			pWindow.setFocusable(false);
			pWindow.dismiss();
		}
		showWindon = true;
	}

	public List getallaccount() {
		// May return null, which showPopupwindow treats as "nothing to show".
		return SessionStore.getInstance(mActivity).getAccounts();
	}

	class Selectaccount implements AdapterView.OnItemClickListener {
		List list;

		public Selectaccount(List list) {
			this.list = list;

		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Fills the login form with the chosen entry's name and password, then closes the
			// dropdown.
			AccountItem account = (AccountItem) list.get(position);
			loginLayout.setAccount(account.userName);
			loginLayout.setPassword(account.password);
			dismissPopupWin();
		}

	}

	public void showPopupwindow() {
		final ListView listview = new ListView(mActivity);
		// Returns without showing anything when there is no stored account list.
		if (getallaccount() == null) {
			return;
		}
		adapter = new AccountListAdapter(getallaccount(), this,
				loginLayout);
		listview.setAdapter(adapter);
		listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		listview.setDivider(ImageCache.getInstance().loadDrawable(mActivity,
				"login_listview_divide.jpg"));
		listview.setOnItemClickListener(new Selectaccount(getallaccount()));

		// Width is the username row minus the user and pull-down icons; for example, 600 − 60 − 40
		// = 500 px. The popup is focusable, so it receives key events.
		pWindow = new PopupWindow(listview, loginLayout.usernameRow.getWidth()
				- loginLayout.userIcon.getWidth() - loginLayout.pullDownIcon.getWidth(),
				LayoutParams.WRAP_CONTENT, true);

		pWindow.setOutsideTouchable(true);
		// A background drawable is needed for outside touches to dismiss a PopupWindow on many
		// Android versions.
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		// Shifted right by the user icon width plus 15 dp, and up 2 px, so it lines up under the
		// input area.
		pWindow.showAsDropDown(loginLayout.usernameRow, loginLayout.userIcon.getWidth()
				+ DensityUtil.dip2px(mActivity, 15), -2);
		listview.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				dismissPopupWin();
				return true;
			}

		});
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves down the view stack instead of closing at once; other keys are left to the
		// Activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			popViewFromStack();
			return true;
		}
		return false;

	}

	public boolean onTouchEvent(MotionEvent event) {
		// Every touch-down that reaches the Activity hides the keyboard, and the event is always
		// consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive() && mActivity.getCurrentFocus() != null) {
				Logger2.log("loginActivityImpl", "onTouchEvent---------");
				imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
						.getWindowToken(), 0);
			}
		}
		return true;

	}

	public void hideDialog() {
		// Uses cancel rather than dismiss so the dialog's cancel listener fires and stops the task
		// tied to it.
		if (autoDialog != null && autoDialog.isShowing()) {
			autoDialog.cancel();
		}
	}

	public void showNotice(NoticeInfo ni) {
		// Restores the login panel that auto-login hid, then shows the notice text in a type-2
		// InfoDialog.
		loginLayout.loginPanel.setVisibility(View.VISIBLE);
		InfoDialog dialog = new InfoDialog(mActivity, 2);
		dialog.setTitleText("公告");
		dialog.setContent(ni.content);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void startTask(final AsyncTask task, String msg) {
		// The new dialog replaces autoDialog; cancelling it cancels this task with interruption if
		// the task is still running.
		autoDialog = new com.zenravex.sdk.dialog.LoadingDialog(mActivity);
		mAsyncTaskExecInterface.execute(task, new Void[0]);
		autoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (!task.isCancelled()) {
					task.cancel(true);
				}
			}

		});
		showDialog();

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever the request or result code, the current callback info is posted and the screen
		// closes.
		Logger2.log(CLASS_NAME, "resultCode------------->" + resultCode);
		sendCallbackInfo();
		mActivity.finish();

	}

	private void showDialog() {
		if (autoDialog != null) {
			autoDialog.show();
		}
	}

	// 登录发送数据后
	public void onPostLogin(boolean success) {
		// Status 0 with userName, timestamp and sign needs success, a Handler and a current
		// session; anything else gives -1. For example, success with no Handler sets -1, posts
		// nothing and still finishes.
		if (success && mHandlerCallBack != null
				&& ZenraVexAppService.currentSession != null) {
			loginCallbackInfo.userName = ZenraVexAppService.currentSession.userName;
			loginCallbackInfo.timestamp = ZenraVexAppService.currentSession.timestamp;
			loginCallbackInfo.statusCode = 0;
			loginCallbackInfo.sign = ZenraVexAppService.currentSession.sign;

		} else {
			loginCallbackInfo.statusCode = -1;
		}
		if (!loginLayout.loginPanel.isShown()) {
			loginLayout.loginPanel.setVisibility(View.VISIBLE);
		}
		sendCallbackInfo();
		if (success) {
			// A bindMobileFlag of 1 opens BindMobilePhoneActivity with type 3 before this screen
			// finishes.
			if (ZenraVexAppService.currentSession.bindMobileFlag == 1) {
				Intent intent = new Intent(mContext,
						BindMobilePhoneActivity.class);
				intent.putExtra("type", 3);
				mActivity.startActivity(intent);
			}
			mActivity.finish();
		}
	}
	
	/**
	 * 重置密码
	 */
	class doJsonpare extends AsyncTask<Void, Void, Boolean> {

		private Context mcontext;
		private Dialog  myDialog;

		public doJsonpare(Context context) {
			mcontext = context;
			// The wait dialog is created here; onPostExecute dismisses it only if it is showing.
			myDialog= DialogFactory.createDialog(mcontext, "请稍等...",true);	
		}
		

		@Override
		protected Boolean doInBackground(Void... params) {

			// Fetches basic data through SdkClient. The result is true only for a response with
			// code 0 and an sdkCallback whose userName, password, mobile and checkCode are all
			// non-empty.
			BaseResponse res = SdkClient.getInstance(mcontext)
					.getBasicData();
			if (res!=null&&res.code == 0) {
				try {

					if (ZenraVexAppService.sdkCallback != null &&TextUtils.isEmpty(ZenraVexAppService.sdkCallback.userName)==false&&TextUtils.isEmpty(ZenraVexAppService.sdkCallback.password)==false&&TextUtils.isEmpty(ZenraVexAppService.sdkCallback.mobile)==false&&TextUtils.isEmpty(ZenraVexAppService.sdkCallback.checkCode) == false) {
						return true;
					}
				} catch (Exception e) {
				}

			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The wait dialog is dismissed before either outcome is handled.
			if(myDialog!=null&&myDialog.isShowing()){
				myDialog.dismiss();
			}
			if (Boolean.TRUE.equals(result)) {
				// The retrieve form is built from sdkCallback's mobile and checkCode and pushed
				// onto the view stack.
				retrievePasswordLayout = new RetrievePasswordLayout(mcontext,
						ZenraVexAppService.sdkCallback.mobile,
						ZenraVexAppService.sdkCallback.checkCode);
				retrievePasswordLayout
						.setListener(LoginActivityImpl.this);
				myDialog.cancel();
				pushView2Stack(retrievePasswordLayout);
			} else {
				ToastUtil.show(mcontext, "请稍后重试..");
			}
		
		}

	}
}
