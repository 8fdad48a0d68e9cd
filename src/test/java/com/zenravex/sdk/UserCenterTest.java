/*
 * Opens the user centre as the game would, builds the started PersonalcenterActivity by hand and
 * waits for its MenuView, then clicks the menu grid by position. Positions 0 to 4 are fixed items
 * and server entries follow, so each click is checked by the view it puts in the content root or
 * the activity it starts. The back key leaves an inner view for the same MenuView, and from the
 * menu it finishes the activity. A separate test drives ImageListAdapter directly to check that
 * icons are written to storage and read back.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zenravex.sdk.adapter.ImageItemView;
import com.zenravex.sdk.adapter.ImageListAdapter;
import com.zenravex.sdk.impl.JsBindPhoneInterfaceImpl;
import com.zenravex.sdk.model.AccountItem;
import com.zenravex.sdk.model.ImageMessage;
import com.zenravex.sdk.ui.MenuView;
import com.zenravex.sdk.ui.UserInfoView;
import com.zenravex.sdk.ui.WebPageView;
import com.zenravex.sdk.util.ImageCache;
import com.zenravex.sdk.util.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

import java.util.concurrent.Callable;

/**
 * The user centre from showUserCenter shows the server's menu with its icons, and each kind
 * of item lands where it should.
 */
public class UserCenterTest extends SdkTestBase {
	private PersonalcenterActivity activity;

	private Object content() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Clicks with a null view and returns the class of the next started activity, consuming that
	 * intent.
	 */
	private String clickAndGetStarted(GridView grid, int position) {
		grid.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuFromServerAndEachKindOfItem() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ZenraVexAppService.isLogin = true;
		ZenraVexAppService.currentSession = new AccountItem();
		ZenraVexAppService.currentSession.userName = "zx1001";
		// With five fixed items the grid holds 7; the entry added first is at position 5 and the
		// second at 6.
		server.addMenu(7, "活动", "horn.png", 0, "http://gg.vendor.example/act.html");
		server.addMenu(5, "论坛", "horn.png", 1, "http://gg.vendor.example/bbs.html");

		ZenraVexSDKManager.getInstance(game).showUserCenter();
		activity = Robolectric.buildActivity(PersonalcenterActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return content() instanceof MenuView;
			}
		}));
		final MenuView menu = (MenuView) content();
		final GridView grid = menu.gridView;
		assertEquals(7, grid.getAdapter().getCount());
		final ImageItemView item = (ImageItemView) grid.getAdapter().getView(5, null, grid);
		assertEquals("活动", item.nameText.getText().toString());
		// The placeholder is replaced once horn.png has been fetched in the background.
		final Drawable placeholder = item.imageView.getDrawable();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return item.imageView.getDrawable() != placeholder;
			}
		}));

		// A web page with the bind-phone bridge, which opens the binding screen of a type.
		grid.performItemClick(null, 5, 5);
		WebPageView page = (WebPageView) content();
		assertEquals("http://gg.vendor.example/act.html", shadowOf(page.webView).getLastLoadedUrl());
		((JsBindPhoneInterfaceImpl) shadowOf(page.webView).getJavascriptInterface(WebPageView.JS_NAME)).bindPhone(4);
		Intent bind = shadowOf(activity).getNextStartedActivity();
		assertEquals(BindMobilePhoneActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals(4, bind.getIntExtra("type", 0));
		back();
		// Back from the page restores the very same MenuView instance.
		assertTrue(content() == menu);

		grid.performItemClick(null, 0, 0);
		// Position 0 shows the current session's account name.
		assertEquals("帐号：zx1001", ((UserInfoView) content()).accountText.getText().toString());
		back();

		// Positions 1 to 4 each start their own activity and leave the menu in place.
		assertEquals(AccountsSecurityActivity.class.getName(), clickAndGetStarted(grid, 1));
		assertEquals(ServiceSystemActivity.class.getName(), clickAndGetStarted(grid, 2));
		assertEquals(NoticeActivity.class.getName(), clickAndGetStarted(grid, 3));
		assertEquals(SuggestionFeedbackActivity.class.getName(), clickAndGetStarted(grid, 4));
		assertTrue(content() == menu && !activity.isFinishing());
		// Position 6, the entry of kind 1, also opens a web page with its URL.
		grid.performItemClick(null, 6, 6);
		assertEquals("http://gg.vendor.example/bbs.html", shadowOf(((WebPageView) content()).webView).getLastLoadedUrl());
		back();
		// The second back, from the menu, finishes the activity.
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noMenuClosesTheUserCentre() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ZenraVexAppService.isLogin = true;
		// Redirects the HTTP proxy to port 1 so the menu request does not reach the server;
		// without a menu the activity finishes and its dialog is closed.
		System.setProperty("http.proxyPort", "1");
		ZenraVexSDKManager.getInstance(game).showUserCenter();
		activity = Robolectric.buildActivity(PersonalcenterActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		}));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void iconIsCachedOnStorageAndThenReadFromIt() throws Exception {
		// The cache path comes from the URL, and storage is reported as mounted so the file can be
		// written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ImageMessage message = new ImageMessage();
		message.url = "http://gg.vendor.example/icon/horn.png";
		final File cached = StorageUtils.getCachedFile(message.url);
		ImageListAdapter adapter = new ImageListAdapter(RuntimeEnvironment.getApplication(),
				Arrays.asList(message));
		// The first getView starts the download; bytes in the file mark it cached.
		adapter.getView(0, null, null);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cached.length() > 0;
			}
		}));

		// A second getView for the same URL shows the bitmap read from the cached file.
		ImageItemView item = (ImageItemView) adapter.getView(0, null, null);
		assertEquals(ImageCache.getInstance().loadFileBitmap(RuntimeEnvironment.getApplication(), cached.getPath()),
				((BitmapDrawable) item.imageView.getDrawable()).getBitmap());

		// A row recycled for the cached icon while it still loads another keeps the cached one.
		ImageMessage other = new ImageMessage();
		other.url = "http://gg.vendor.example/icon/phead.png";
		final File otherCached = StorageUtils.getCachedFile(other.url);
		adapter = new ImageListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(message, other));
		// A row made for phead.png, still loading, is reused for horn.png; after phead.png lands,
		// the row must still show the cached horn.png, so the late load does not overwrite a
		// recycled row.
		ImageItemView row = (ImageItemView) adapter.getView(1, null, null);
		adapter.getView(0, row, null);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return otherCached.length() > 0;
			}
		}));
		assertEquals(ImageCache.getInstance().loadFileBitmap(RuntimeEnvironment.getApplication(), cached.getPath()),
				((BitmapDrawable) row.imageView.getDrawable()).getBitmap());
	}
}
