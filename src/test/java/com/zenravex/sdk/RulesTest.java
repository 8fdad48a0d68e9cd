/*
 * Exercises the rule helpers without any screen: ToastUtil's account and password checks, where
 * the Pair's first flags acceptance, its encrypt, SessionStore ordering and removal, and
 * StorageUtils naming of a downloaded APK.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.zenravex.sdk.model.AccountItem;
import com.zenravex.sdk.model.AppInfo;
import com.zenravex.sdk.util.SessionStore;
import com.zenravex.sdk.util.StorageUtils;
import com.zenravex.sdk.util.ToastUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

/** The rules under login: account and password checks, saved accounts; APK file names. */
public class RulesTest extends SdkTestBase {

	@Test
	public void accountAndPasswordRules() {
		// Accepted: 9 characters of letters, digits and underscore. Refused: empty, 5 characters,
		// 21 characters, and an 8-character name with non-ASCII letters.
		assertTrue(ToastUtil.checkAccount("player_01").first);
		assertFalse(ToastUtil.checkAccount("").first);
		assertFalse(ToastUtil.checkAccount("abc12").first);
		assertFalse(ToastUtil.checkAccount("abcdefghij0123456789x").first);
		assertFalse(ToastUtil.checkAccount("玩家abcdef").first);
		// A 6-character password may contain symbols; 5 characters or a space are refused, and
		// validatePassword refuses 21 characters.
		assertTrue(ToastUtil.checkPassword("a1!b2@").first);
		assertFalse(ToastUtil.checkPassword("12345").first);
		assertFalse(ToastUtil.checkPassword("abc 123").first);
		assertFalse(ToastUtil.validatePassword("abcdefghij0123456789x").first);
		// The server compares this hash: MD5 hex of the password.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", ToastUtil.encrypt("123456"));
	}

	@Test
	public void savedAccountsNewestFirstWithoutDuplicates() {
		Context context = RuntimeEnvironment.getApplication();
		SessionStore store = SessionStore.getInstance(context);
		// Saving alice1 again replaces its entry and moves it to the front, so two entries remain
		// with pw3 first.
		store.save(account("alice1", "pw1"));
		store.save(account("bobby2", "pw2"));
		store.save(account("alice1", "pw3"));
		List list = SessionStore.getInstance(context).getAccounts();
		assertEquals(2, list.size());
		assertEquals("alice1", ((AccountItem) list.get(0)).userName);
		assertEquals("pw3", ((AccountItem) list.get(0)).password);
		store.removeAccount("alice1");
		// removeAccount goes by user name; loadSessions returns what is left as an array.
		AccountItem[] left = store.loadSessions();
		assertEquals(1, left.length);
		assertEquals("bobby2", left[0].userName);
	}

	@Test
	public void apkFileNameFromADownloadUrlWithoutExtension() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppInfo game = new AppInfo();
		game.name = "game";
		game.version = "2";
		// Name, version and the URL's last segment are joined with underscores, with .apk
		// appended: game_2_download.apk.
		assertEquals("game_2_download.apk", StorageUtils.getApkFile(game, "http://dl.vendor.example/download").getName());
	}

	private static AccountItem account(String name, String password) {
		AccountItem item = new AccountItem();
		item.userName = name;
		item.password = password;
		return item;
	}
}
