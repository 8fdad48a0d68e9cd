/*
 * Drives the login screen the way a game does. Each test seeds accounts on the server and on the
 * device, then calls open() to start LoginActivity through showLoginView. It acts on the form by
 * view id and EditText index, and reads the Message the game's Handler got through result().
 * open() can run more than once in one test, reusing the same game activity. Countdowns and
 * background requests only move while result(), settle() or waitFor advance the main looper's
 * clock.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenravex.sdk.dialog.ActionDialog;
import com.zenravex.sdk.dialog.InfoDialog;
import com.zenravex.sdk.model.AccountItem;
import com.zenravex.sdk.model.DeviceInfo;
import com.zenravex.sdk.ui.RetrievePasswordLayout;
import com.zenravex.sdk.ui.LoginParams;
import com.zenravex.sdk.util.PreferenceUtil;
import com.zenravex.sdk.util.SessionStore;
import com.zenravex.sdk.util.ToastUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The login screen as showLoginView opens it, against the vendor-server
 * stand-in; each ends in the game's Handler.
 */
public class LoginTest extends SdkTestBase {
	/**
	 * Passed to showLoginView and expected back as Message.what, which result() checks before
	 * reading obj.
	 */
	static final int REQUEST_CODE = 77;
	/**
	 * Holds copies made with Message.obtain, because the looper recycles each dispatched Message
	 * once handleMessage returns, which would clear what and obj before the test reads them.
	 */
	final List<Message> results = new ArrayList<Message>();
	/**
	 * Built on the first open() only, so repeated opens in one test all start from the same host
	 * activity.
	 */
	Activity game;
	LoginActivity login;

	/** The game's part: getInstance, then showLoginView with a Handler that keeps what it gets. */
	LoginActivity open() {
		if (game == null) {
			game = Robolectric.buildActivity(Activity.class).setup().get();
		}
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				results.add(Message.obtain(msg));
			}
		};
		// Under Robolectric this only queues a start intent; the next line consumes it with
		// getNextStartedActivity and builds LoginActivity by hand, so each open() picks up its own
		// start.
		ZenraVexSDKManager.getInstance(game).showLoginView(handler, REQUEST_CODE);
		login = Robolectric.buildActivity(LoginActivity.class,
				shadowOf(game.getApplication()).getNextStartedActivity()).setup().get();
		return login;
	}

	void serverAccount(String name, String password, String phone) {
		AccountItem a = new AccountItem();
		// Masking with 0xffff keeps the id in 0..65535, and the same name always maps to the same
		// id.
		a.id = name.hashCode() & 0xffff;
		a.userName = name;
		// The server keeps ToastUtil.encrypt of the password, the form later compared against;
		// savedAccount keeps the device copy plain.
		a.password = ToastUtil.encrypt(password);
		a.boundPhone = phone;
		server.accounts.put(name, a);
	}

	/** A saved account on the device; autoLogin false switches the form's auto-login off. */
	void savedAccount(String name, String password, boolean autoLogin) {
		AccountItem a = new AccountItem();
		a.userName = name;
		a.password = password;
		SessionStore.getInstance(app()).save(a);
		// The stored flag is the inverse of the argument, so savedAccount(name, pw, true) writes
		// false.
		PreferenceUtil.putBoolean(app(), "dq", "auto_login", !autoLogin);
	}

	static android.app.Application app() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	/** The result the game's Handler got, advancing the clock so countdowns run. */
	LoginCallbackInfo result() throws Exception {
		assertTrue("no login result", waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll moves the clock 200 ms on top of waitFor's own idle, so over waitFor's
				// 200 polls up to 40 s of countdown can pass.
				ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
				return !results.isEmpty();
			}
		}));
		// Only the first delivered message is checked; later ones stay in results unexamined.
		assertEquals(REQUEST_CODE, results.get(0).what);
		return (LoginCallbackInfo) results.get(0).obj;
	}

	/** Lets background work and 5 s of the clock pass. */
	static void settle() throws Exception {
		// 25 rounds of 100 ms real sleep and 200 ms of looper clock give worker threads 2.5 s of
		// real time.
		for (int i = 0; i < 25; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		}
	}

	LoginParams form() {
		// The cast assumes LoginParams is still the first child of the content root; once another
		// layout replaces it, this throws ClassCastException.
		return (LoginParams) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField searches only the runtime class itself, so a field declared in a
		// superclass raises NoSuchFieldException.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	void click(int id) {
		login.findViewById(id).performClick();
	}

	/**
	 * The index counts EditTexts depth-first across the whole window, so its meaning depends on
	 * the screen shown: on the login form 1 is the password, on the register and reset screens 0
	 * and 1 are the two inputs the tests fill.
	 */
	static void type(Activity activity, int index, String text) {
		List<EditText> edits = new ArrayList<EditText>();
		collectEdits(activity.getWindow().getDecorView(), edits);
		edits.get(index).setText(text);
	}

	static void collectEdits(View view, List<EditText> edits) {
		if (view instanceof EditText) {
			edits.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectEdits(((ViewGroup) view).getChildAt(i), edits);
			}
		}
	}

	@Test
	public void loginWithPasswordReportsSessionAndSavesIt() throws Exception {
		serverAccount("player01", "secret1", "");
		// An empty saved password with auto-login off keeps the form open so the password can be
		// typed.
		savedAccount("player01", "", false);
		open();
		type(login, 1, "secret1");
		// The manifest's light theme: no action bar, and typed text dark on the light rows.
		assertNull(login.getActionBar());
		List<EditText> edits = new ArrayList<EditText>();
		collectEdits(login.getWindow().getDecorView(), edits);
		for (EditText edit : edits) {
			// Red below 0x80 counts as dark: Color.BLACK has red 0 and passes, white has 0xFF and
			// fails.
			assertTrue(Color.red(edit.getCurrentTextColor()) < 0x80);
		}
		click(101);

		LoginCallbackInfo info = result();
		assertEquals(0, info.statusCode);
		assertEquals("player01", info.userName);
		assertNotNull(info.sign);
		assertTrue(info.timestamp > 0);
		assertTrue(login.isFinishing());
		// The device keeps the password as typed, not the encrypted server form.
		assertEquals("secret1", ((AccountItem) SessionStore.getInstance(app()).getAccounts().get(0)).password);
	}

	@Test
	public void wrongPasswordShowsServerMessageAndKeepsForm() throws Exception {
		serverAccount("player01", "secret1", "");
		savedAccount("player01", "", false);
		open();
		type(login, 1, "wrong12");
		click(101);

		// A refused login still reaches the game, as statusCode -1, while the activity stays open
		// for another try.
		assertEquals(-1, result().statusCode);
		assertEquals("帐号或密码不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void backingOutReportsMinusTwo() throws Exception {
		savedAccount("player01", "", false);
		open();
		// The KeyEvent is null, so the back handling has to work from the key code alone.
		login.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);

		assertEquals(-2, result().statusCode);
		assertTrue(login.isFinishing());
	}

	@Test
	public void savedAccountLogsInAfterCountdown() throws Exception {
		serverAccount("player02", "secret2", "");
		savedAccount("player02", "secret2", true);
		open();
		// A dialog is already showing when open() returns, before result() lets the countdown run.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		LoginCallbackInfo info = result();
		assertEquals(0, info.statusCode);
		assertEquals("player02", info.userName);
	}

	@Test
	public void cancellingTheLoadingDialogStopsTheCountdown() throws Exception {
		serverAccount("player02", "secret2", "");
		savedAccount("player02", "secret2", true);
		open();
		// activityImpl and its autoCountdown are private, so reflection reads them; waiting until
		// autoCountdown is set makes the cancel hit a countdown that has really started.
		final Object impl = field(login, "activityImpl");
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return field(impl, "autoCountdown") != null;
			}
		}));
		ShadowDialog.getLatestDialog().cancel();
		// After 5 s of clock nothing was sent: no Handler message, the login panel is visible
		// again, and the server opened no session.
		settle();

		assertTrue(results.isEmpty());
		assertEquals(View.VISIBLE, form().loginPanel.getVisibility());
		assertTrue(server.sessions.isEmpty());
	}

	@Test
	public void unseenLoginNoticeIsShownOnceInsteadOfAutoLogin() throws Exception {
		serverAccount("player02", "secret2", "");
		savedAccount("player02", "secret2", true);
		// Notice 1 is new to this device, so the first open() shows it instead of logging in.
		server.addNotice(1, "公告", "今晚维护");
		open();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof InfoDialog;
			}
		}));
		assertEquals("今晚维护", ((InfoDialog) ShadowDialog.getLatestDialog()).contentText.getText().toString());
		settle();
		assertTrue(results.isEmpty());

		// The same notice is not shown a second time, so this open logs straight in.
		open();
		assertEquals(0, result().statusCode);

		// Notice id 1 comes back with new text and is expected to be shown again.
		server.notices.clear();
		server.addNotice(1, "公告", "新活动");
		open();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof InfoDialog && "新活动".equals(((InfoDialog) d).contentText.getText().toString());
			}
		}));
	}

	@Test
	public void firstStartMakesGuestAccountAndSavesIt() throws Exception {
		// With no saved or server account, open() creates a guest account.
		open();

		LoginCallbackInfo info = result();
		assertEquals(0, info.statusCode);
		assertTrue(server.accounts.containsKey(info.userName));
		AccountItem saved = (AccountItem) SessionStore.getInstance(app()).getAccounts().get(0);
		assertEquals(info.userName, saved.userName);
		// The server holds the encrypted form of the password the device saved in plain.
		assertEquals(server.accounts.get(info.userName).password, ToastUtil.encrypt(saved.password));
	}

	@Test
	public void savedAccountsDropdownPicksAndDeletes() throws Exception {
		// Saved accounts come back newest first, so position 0 is player04 and position 1 is
		// player03.
		savedAccount("player03", "pass03", false);
		savedAccount("player04", "pass04", false);
		open();
		click(105);
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		assertEquals("player03", form().getAccount());
		assertEquals("pass03", form().getPassword());
		assertFalse(popup.isShowing());

		click(105);
		list = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
		// Row 0 is player04; the second child of its first child group deletes that account,
		// leaving player03 both in the store and on the form.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		((ViewGroup) row.getChildAt(0)).getChildAt(1).performClick();
		List accounts = SessionStore.getInstance(app()).getAccounts();
		assertEquals(1, accounts.size());
		assertEquals("player03", ((AccountItem) accounts.get(0)).userName);
		assertEquals("player03", form().getAccount());
	}

	@Test
	public void servicePhoneAndAgreementDialogs() throws Exception {
		savedAccount("player01", "", false);
		open();
		click(110);
		Dialog phone = ShadowDialog.getLatestDialog();
		assertTrue(phone instanceof ActionDialog && phone.isShowing());

		// 104 switches to the register form, where 120 exists and opens the agreement InfoDialog
		// with a page loaded in its web view.
		click(104);
		click(120);
		InfoDialog agreement = (InfoDialog) ShadowDialog.getLatestDialog();
		assertTrue(agreement.isShowing());
		assertEquals("用户协议", agreement.titleText.getText().toString());
		assertNotNull(shadowOf(agreement.webView).getLastLoadedUrl());
	}

	// ---- register ----

	@Test
	public void registerLogsTheNewAccountIn() throws Exception {
		savedAccount("player01", "", false);
		open();
		click(104);
		type(login, 0, "newbie01");
		type(login, 1, "pass123");
		// 121 sends the registration; on success the new account is saved on the device ahead of
		// player01.
		click(121);

		LoginCallbackInfo info = result();
		assertEquals(0, info.statusCode);
		assertEquals("newbie01", info.userName);
		assertEquals(ToastUtil.encrypt("pass123"), server.accounts.get("newbie01").password);
		assertEquals("newbie01", ((AccountItem) SessionStore.getInstance(app()).getAccounts().get(0)).userName);
	}

	@Test
	public void registerRefusesBadAccountPasswordAgreementAndTakenAccount() throws Exception {
		serverAccount("taken001", "secret1", "");
		savedAccount("player01", "", false);
		open();
		click(104);
		// The account that is all digits is refused first, then the three-character password, each
		// with its own toast and no request.
		type(login, 0, "12345678");
		type(login, 1, "pass123");
		click(121);
		assertEquals("帐号不能为纯数字", ShadowToast.getTextOfLatestToast());
		type(login, 0, "newbie01");
		type(login, 1, "123");
		click(121);
		assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());
		type(login, 1, "pass123");
		// 122 toggles the agreement check, so this click turns it off and the next click on 122
		// turns it back on.
		click(122);
		click(121);
		assertEquals("请勾选服务协议", ShadowToast.getTextOfLatestToast());
		// Only taken001 exists, so none of the three refused attempts registered anything.
		assertEquals(1, server.accounts.size());

		click(122);
		type(login, 0, "taken001");
		click(121);
		// A taken name comes back as statusCode -1 and leaves the stored password untouched.
		assertEquals(-1, result().statusCode);
		assertEquals("该帐号已被注册", ShadowToast.getTextOfLatestToast());
		assertEquals(ToastUtil.encrypt("secret1"), server.accounts.get("taken001").password);
	}

	// ---- forgot password ----

	void openFindPassword(String account, String phone, final int screenId) throws Exception {
		// An account with a bound phone leads to the screen holding 30001, one without to the
		// screen holding 40001; screenId tells the two apart.
		serverAccount(account, "oldpass", phone);
		savedAccount(account, "", false);
		open();
		click(102);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.findViewById(screenId) != null;
			}
		}));
	}

	String askCode(final String phone) throws Exception {
		// 30001 asks for a code; success shows as a code recorded by the server for the phone and
		// a countdown label on the button.
		click(30001);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.codeFor(phone) != null
						&& ((TextView) login.findViewById(30001)).getText().toString().endsWith("秒后获取");
			}
		}));
		// Returns the code from the server's records.
		return server.codeFor(phone);
	}

	@Test
	public void forgotPasswordWithBoundPhoneResetsByCode() throws Exception {
		openFindPassword("player05", "13800138000", 30001);
		String code = askCode("13800138000");
		// On the reset screen 0 takes the code and 1 the new password; 30002 submits both.
		type(login, 0, code);
		type(login, 1, "newpass1");
		click(30002);

		LoginCallbackInfo info = result();
		assertEquals(0, info.statusCode);
		assertEquals("player05", info.userName);
		assertEquals(ToastUtil.encrypt("newpass1"), server.accounts.get("player05").password);
	}

	@Test
	public void resetRefusesShortMissingOrWrongCode() throws Exception {
		openFindPassword("player05", "13800138000", 30001);
		// A five-digit code is refused locally, and a six-digit one is still refused while no code
		// has been requested.
		type(login, 0, "12345");
		type(login, 1, "newpass1");
		click(30002);
		assertEquals("校验码不能少于6位", ShadowToast.getTextOfLatestToast());
		type(login, 0, "000000");
		click(30002);
		assertEquals("请获取校验码", ShadowToast.getTextOfLatestToast());

		// Once a code exists, the 000000 still in the field is sent and comes back as statusCode
		// -1 with oldpass kept.
		askCode("13800138000");
		click(30002);
		assertEquals(-1, result().statusCode);
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(ToastUtil.encrypt("oldpass"), server.accounts.get("player05").password);
	}

	@Test
	public void forgotPasswordWithoutPhoneLeadsToSmsVerification() throws Exception {
		openFindPassword("player06", "", 40001);
		// Links this device's id to player06 on the server before 40001 is clicked.
		server.deviceAccounts.put(new DeviceInfo(game).deviceId, "player06");
		click(40001);

		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0) instanceof RetrievePasswordLayout;
			}
		}));
		assertEquals(server.smsNumber, ZenraVexAppService.sdkCallback.mobile);
	}
}
