/*
 * Covers BindMobilePhoneActivity for each value of the "type" extra, plus its refused inputs. With
 * type 1, a click leads to the bind form. Type 2 checks a code to the old phone before binding a
 * new one. Type 3 binds at once, type 4 unbinds, and type 5 changes the password with a code to
 * the bound phone. Each test registers "player01", can bind a phone on the server and log in, then
 * starts the activity. click waits until the progress dialog is null or closed, so the server's
 * reply has landed before the next check. code fills the phone, asks for a code and types the one
 * the server issued.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenravex.sdk.ui.BindMobileView;
import com.zenravex.sdk.ui.BindPhoneFormView;
import com.zenravex.sdk.ui.BindStepView;
import com.zenravex.sdk.ui.DialogView;
import com.zenravex.sdk.ui.UnbindPhoneView;
import com.zenravex.sdk.util.SdkClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The phone-binding screens, one test a type of the intent, and their refused inputs.
 */
public class BindMobilePhoneTest extends SdkTestBase {
	/**
	 * OLD is the phone bound before the change and unbind tests, and NEW is the phone bound in its
	 * place or in the fresh binds.
	 */
	private static final String OLD = "13800000001";
	private static final String NEW = "13800000002";
	private BindMobilePhoneActivity activity;

	/** Logs in a new account, with phone bound on the server unless it is null, and opens the type. */
	private void open(String phone, int type) {
		SdkClient client = SdkClient.getInstance(RuntimeEnvironment.getApplication());
		client.register("player01", "secret1");
		if (phone != null) {
			server.accounts.get("player01").boundPhone = phone;
			client.login("player01", "secret1", 0);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobilePhoneActivity.class);
		// The type extra decides which step view the activity starts on.
		activity = Robolectric.buildActivity(BindMobilePhoneActivity.class, intent.putExtra("type", type)).setup().get();
	}

	private BindStepView content() {
		// Each step view is cast to BindStepView, so phoneEdit, codeEdit and getPhoneNumber can be
		// used on whatever step is shown.
		return (BindStepView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Clicks and waits until the reply has closed the progress dialog. */
	private void click(int id) throws Exception {
		content().findViewById(id).performClick();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A null dialog also counts as done, which covers clicks that never open one.
				return activity.progressDialog == null || !activity.progressDialog.isShowing();
			}
		}));
	}

	/** Asks for a code to the phone and types it in. */
	private void code(int id, String phone) throws Exception {
		content().phoneEdit.setText(phone);
		click(id);
		// Phones refused before sending get no code, so codeFor can return null here; the tests
		// that do this check only the toast and that no code exists.
		content().codeEdit.setText(server.codeFor(phone));
	}

	private String bound() {
		return server.accounts.get("player01").boundPhone;
	}

	@Test
	public void type1BindsFromIntroThroughFormAndCountdown() throws Exception {
		open(null, 1);
		click(10001);
		assertTrue(content() instanceof BindPhoneFormView);
		code(20001, OLD);
		Button codeButton = (Button) content().findViewById(20001);
		// The label is taken right after the code request; 60 seconds of looper time are enough to
		// enable the button again.
		assertEquals("60秒可再获取", codeButton.getText().toString());
		assertFalse(codeButton.isEnabled());
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertTrue(codeButton.isEnabled());
		click(20002);
		assertTrue(content() instanceof DialogView);
		assertEquals(OLD, ZenraVexAppService.currentSession.mobile);
		assertEquals(OLD, bound());
	}

	@Test
	public void type2VerifiesOldPhoneThenBindsNew() throws Exception {
		open(OLD, 2);
		code(30001, OLD);
		click(30002);
		assertTrue(content() instanceof BindMobileView);
		code(40001, NEW);
		click(40002);
		assertTrue(content() instanceof DialogView);
		assertEquals(NEW, bound());
	}

	@Test
	public void type3BindsWithCodeInput() throws Exception {
		open(null, 3);
		code(20001, NEW);
		click(20002);
		assertTrue(content() instanceof DialogView);
		assertEquals(NEW, bound());
	}

	@Test
	public void type4Unbinds() throws Exception {
		open(OLD, 4);
		assertEquals(OLD, content().getPhoneNumber());
		click(50003);
		content().codeEdit.setText(server.codeFor(OLD));
		click(50001);
		assertEquals("解除绑定成功", ((DialogView) content()).titleView.getText().toString());
		// After unbinding, the session's mobile is null while the server record holds "".
		assertNull(ZenraVexAppService.currentSession.mobile);
		assertEquals("", bound());
	}

	@Test
	public void type5ChangesPasswordWithCodeToBoundPhone() throws Exception {
		open(OLD, 5);
		UnbindPhoneView view = (UnbindPhoneView) content();
		view.oldPasswordEdit.setText("secret1");
		view.newPasswordEdit.setText("secret2");
		click(16);
		view.codeEdit.setText(server.codeFor(OLD));
		click(70);
		// Correct passwords and code finish the activity, and waitFor polls until that has
		// happened.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		}));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		SdkClient client = SdkClient.getInstance(activity);
		// Login code 1 with the old password and 0 with the new one show that the change reached
		// the server.
		assertEquals(1, client.login("player01", "secret1", 0).code);
		assertEquals(0, client.login("player01", "secret2", 0).code);
	}

	@Test
	public void refusesBadPhoneWrongCodeAndBadPassword() throws Exception {
		open(null, 3);
		code(20001, "");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		code(20001, "23800000001");
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertNull(server.codeFor("23800000001"));
		code(20001, NEW);
		// Picks whichever of two codes differs from the issued one, so the bind is refused and
		// nothing is bound.
		content().codeEdit.setText("000000".equals(server.codeFor(NEW)) ? "111111" : "000000");
		click(20002);
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		assertEquals("", bound());
		open(OLD, 5);
		UnbindPhoneView view = (UnbindPhoneView) content();
		view.oldPasswordEdit.setText("secret1");
		// Equal old and new passwords are refused before any code is asked for.
		view.newPasswordEdit.setText("secret1");
		click(70);
		assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());
		view.newPasswordEdit.setText("s2");
		click(16);
		assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());
		view.newPasswordEdit.setText("secret2");
		// A two-character code is refused because of its length, before the server is asked.
		view.codeEdit.setText("12");
		click(70);
		assertEquals("请输入4—6位的验证码", ShadowToast.getTextOfLatestToast());
		click(16);
		// Again a code that cannot match, so the activity must stay open after the refusal.
		view.codeEdit.setText("000000".equals(server.codeFor(OLD)) ? "111111" : "000000");
		click(70);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "验证码不正确".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		assertFalse(activity.isFinishing());
		// With the server out of reach, the session keeps the plain password.
		System.setProperty("http.proxyPort", "1");
		// http.proxyPort is set to 1 just before this click, and the test waits for the failure
		// toast.
		click(70);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "修改密码失败".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		assertEquals("secret1", ZenraVexAppService.currentSession.password);
		// server.useAsProxy() is called before this login; the login with secret1 returning 0
		// shows that the failed change left the password on the server as it was.
		server.useAsProxy();
		assertEquals(0, SdkClient.getInstance(activity).login("player01", "secret1", 0).code);
	}
}
