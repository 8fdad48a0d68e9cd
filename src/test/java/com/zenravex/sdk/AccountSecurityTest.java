/*
 * Drives the account-security screen with Robolectric against the base test's server object: each
 * test registers or logs in "player01", opens AccountsSecurityActivity, and reads the first child
 * of the content frame to see which view it shows. Clicks go through click, which idles the main
 * looper so that posted UI work has run before the next assertion. Countdowns are ended by
 * advancing the looper 61 seconds. Codes are read back with server.codeFor, so a test can type the
 * right code or pick one that is sure to differ from it.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenravex.sdk.ui.BoundPhoneView;
import com.zenravex.sdk.ui.CodeVerifyView;
import com.zenravex.sdk.ui.PhoneInputView;
import com.zenravex.sdk.util.SdkClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Account security binds a phone with a code, and changes (clears) the binding.
 */
public class AccountSecurityTest extends SdkTestBase {
	/**
	 * The phone every test binds or finds bound, and the key the tests pass to server.codeFor.
	 */
	private static final String PHONE = "13800000001";
	private AccountsSecurityActivity activity;

	/** Logs in a new account, with PHONE bound on the server when bound is set, and opens the screen. */
	private void open(boolean bound) {
		SdkClient client = SdkClient.getInstance(RuntimeEnvironment.getApplication());
		// register runs only when the server has no "player01" yet, because
		// refusesShortPhoneEmptyAndWrongCode calls open twice in one test.
		if (!server.accounts.containsKey("player01")) {
			client.register("player01", "secret1");
		}
		if (bound) {
			// The phone is set on the server record before the login, so it is already bound when
			// the account logs in.
			server.accounts.get("player01").boundPhone = PHONE;
			client.login("player01", "secret1", 0);
		}
		activity = Robolectric.buildActivity(AccountsSecurityActivity.class).setup().get();
	}

	private View content() {
		// The screen's root layout is the content frame's first child, so this returns whichever
		// view the screen shows at that moment.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void click(int id) {
		content().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void bindsPhoneWithCodeAndCountdownAllowsAnotherCode() {
		open(false);
		PhoneInputView input = (PhoneInputView) content();
		input.phoneEdit.setText(PHONE);
		click(102);
		Button codeButton = (Button) input.findViewById(102);
		assertEquals("60秒", codeButton.getText().toString());
		assertFalse(codeButton.isEnabled());
		// 61 seconds is past the 60 seconds the button counted down from, so it is back to its
		// enabled label.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertEquals("获取验证码", codeButton.getText().toString());
		assertTrue(codeButton.isEnabled());
		input.codeEdit.setText(server.codeFor(PHONE));
		click(103);
		assertTrue(content() instanceof BoundPhoneView);
		assertEquals(PHONE, ZenraVexAppService.currentSession.boundPhone);
		assertEquals(PHONE, server.accounts.get("player01").boundPhone);
	}

	@Test
	public void changeBindingClearsItWithCodeToBoundPhone() {
		open(true);
		assertTrue(content() instanceof BoundPhoneView);
		click(101);
		CodeVerifyView verify = (CodeVerifyView) content();
		click(105);
		assertFalse(verify.findViewById(105).isEnabled());
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertTrue(verify.findViewById(105).isEnabled());
		verify.codeEdit.setText(server.codeFor(PHONE));
		click(106);
		assertTrue(content() instanceof PhoneInputView);
		assertEquals("", ZenraVexAppService.currentSession.boundPhone);
		assertEquals("", server.accounts.get("player01").boundPhone);
	}

	@Test
	public void refusesShortPhoneEmptyAndWrongCode() {
		open(false);
		PhoneInputView input = (PhoneInputView) content();
		input.phoneEdit.setText("1380000");
		click(102);
		assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());
		assertNull(server.codeFor("1380000"));
		input.phoneEdit.setText(PHONE);
		click(103);
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		click(102);
		// Picks whichever of two codes differs from the one the server issued, so the code is
		// wrong in every case.
		input.codeEdit.setText("000000".equals(server.codeFor(PHONE)) ? "111111" : "000000");
		click(103);
		assertTrue(content() instanceof PhoneInputView);
		assertEquals("", server.accounts.get("player01").boundPhone);
		// The second open skips register, marks PHONE bound and opens a new activity, so the
		// change-binding path is checked with no code typed.
		open(true);
		click(101);
		click(106);
		assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
		assertEquals(PHONE, server.accounts.get("player01").boundPhone);
	}
}
