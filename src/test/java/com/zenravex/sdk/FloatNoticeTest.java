/*
 * Covers the parts of the SDK that a game uses under Robolectric: the floating icon that
 * ZenraVexSDKManager adds as a window, the notices that PollingService fetches, recycle(), and the
 * notice and feedback activities. Window presence comes from the shadow window manager and
 * scheduled alarms from the shadow alarm manager. Screen text comes from walking the view tree
 * with views and text, which collect every view of a type depth-first. Notices and feedback go
 * through the base test's server, whose added notices and received feedback the tests set and
 * check.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.model.AccountItem;
import com.zenravex.sdk.model.NoticeInfo;
import com.zenravex.sdk.util.PreferenceUtil;
import com.zenravex.sdk.util.SdkClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * The floating icon, polled game notices, recycle(), the notice and feedback
 * screens.
 */
public class FloatNoticeTest extends SdkTestBase {

	@Test
	public void floatViewIsShownAndRemoved() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ZenraVexSDKManager sdk = ZenraVexSDKManager.getInstance(game);
		sdk.showFloatView(game, 10, 20);
		ControllerViewImpl controller = ControllerViewImpl.getInstance(game);
		assertTrue(windows().contains(controller.controllerView));
		// The last argument of showFloatView, 20, ends up as the window params' y.
		assertEquals(20, controller.controllerView.getWindowParams().y);
		sdk.removeFloatView();
		assertFalse(windows().contains(controller.controllerView));
	}

	@Test
	public void dragMovesTheIconAndATapOpensTheUserCentre() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ZenraVexSDKManager.getInstance(game).showFloatView(game, 0, 0);
		ShadowLooper.idleMainLooper();
		ControllerViewImpl controller = ControllerViewImpl.getInstance(game);
		ZenraVexAppService.isLogin = true;
		// A point two pixels inside the icon, so that the down event lands on it.
		int x = controller.imageButton.getLeft() + 2, y = controller.imageButton.getTop() + 2;
		touch(controller.controllerView, MotionEvent.ACTION_DOWN, x, y);
		// Moves of 50 and then 100 pixels on x, so the window's x ends at 100 and no activity is
		// started for this drag.
		touch(controller.controllerView, MotionEvent.ACTION_MOVE, x + 50, y + 40);
		touch(controller.controllerView, MotionEvent.ACTION_UP, x + 100, y + 40);
		assertEquals(100, controller.controllerView.getWindowParams().x);
		assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
		// A move of only 3 by 2 pixels counts as a tap, and with isLogin set above it starts
		// PersonalcenterActivity.
		touch(controller.controllerView, MotionEvent.ACTION_DOWN, x, y);
		touch(controller.controllerView, MotionEvent.ACTION_UP, x + 3, y + 2);
		assertEquals(PersonalcenterActivity.class.getName(), shadowOf(game.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void polledNoticeIsShownOncePerId() throws Exception {
		// Runs the task's HTTP call on the calling thread, so each poll ends before the next step.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});
		server.addNotice(1, "登录公告", "login");
		server.addNotice(3, "维护公告", "今晚停服维护");
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ZenraVexSDKManager.getInstance(game).showFloatView(game, 0, 0);
		ControllerViewImpl controller = ControllerViewImpl.getInstance(game);

		// The service is built from the alarm's own intent, so the test also checks that the alarm
		// targets PollingService.
		ServiceController<PollingService> service = Robolectric.buildService(PollingService.class, pollIntent()).create();
		service.startCommand(0, 1);
		ShadowLooper.idleMainLooper();
		assertTrue(controller.noticeLayout.isShowing());
		assertTrue(windows().contains(controller.noticeLayout));
		assertTrue(text(controller.noticeLayout).contains("今晚停服维护"));
		// The first ImageView in the notice layout closes it, and both the window and isShowing
		// are checked.
		views(controller.noticeLayout, ImageView.class).get(0).performClick();
		assertFalse(windows().contains(controller.noticeLayout));
		assertFalse(controller.noticeLayout.isShowing());

		// A second poll with nothing added does not bring the notice back.
		service.startCommand(0, 2);
		ShadowLooper.idleMainLooper();
		assertFalse(windows().contains(controller.noticeLayout));

		// After another addNotice, the third poll shows the new content.
		server.addNotice(3, "开服公告", "新服今日开放");
		service.startCommand(0, 3);
		ShadowLooper.idleMainLooper();
		assertTrue(text(controller.noticeLayout).contains("新服今日开放"));
	}

	@Test
	public void recycleLogsOutAndRemovesTheIcon() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ZenraVexSDKManager sdk = ZenraVexSDKManager.getInstance(game);
		sdk.showFloatView(game, 0, 0);
		View icon = ControllerViewImpl.getInstance(game).controllerView;
		// Both the stored login flag and the static one are set, so the checks after recycle run
		// against a logged-in state.
		PreferenceUtil.putBoolean(game, "dq", "cmge_isLogin", true);
		ZenraVexAppService.isLogin = true;
		ZenraVexAppService.currentSession = new AccountItem();

		sdk.recycle();
		assertFalse(ZenraVexAppService.isLoggedIn(game));
		assertNull(ZenraVexAppService.currentSession);
		assertFalse(windows().contains(icon));
		// recycle leaves no alarm scheduled and stops PollingService and then ZenraVexAppService,
		// in that order.
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertEquals(PollingService.class.getName(), shadowOf(game.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertEquals(ZenraVexAppService.class.getName(), shadowOf(game.getApplication()).getNextStoppedService().getComponent().getClassName());
		// getInstance returns a new manager after recycle.
		assertNotSame(sdk, ZenraVexSDKManager.getInstance(game));
	}

	@Test
	public void noticeScreenShowsTheServersNoticeAndCloses() throws Exception {
		NoticeInfo notice = new NoticeInfo();
		notice.content = "停服维护";
		ZenraVexAppService.currentNotice = notice;
		server.addNotice(1, "公告", "新服今日开放");
		// A quick login that returns 0 comes first, and then the activity shows the notice from
		// the server.
		assertEquals(0, SdkClient.getInstance(RuntimeEnvironment.getApplication()).quickLogin().code);
		final NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(activity.getWindow().getDecorView()).contains("新服今日开放");
			}
		}));
		// The notice set before the activity opened is replaced with the server's content.
		assertEquals("新服今日开放", ZenraVexAppService.currentNotice.content);
		// The view with id 105 finishes the activity, here and in the feedback test.
		activity.findViewById(105).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void feedbackIsSentAndTheAnswerShown() throws Exception {
		final SuggestionFeedbackActivity activity = Robolectric.buildActivity(SuggestionFeedbackActivity.class).setup().get();
		List<EditText> edits = views(activity.getWindow().getDecorView(), EditText.class);
		edits.get(0).setText("充值未到账");
		edits.get(1).setText("13800000000");
		// The first EditText takes the content and the second the contact, and the first Button
		// sends them.
		views(activity.getWindow().getDecorView(), Button.class).get(0).performClick();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(activity.getWindow().getDecorView()).contains("感谢您的反馈");
			}
		}));
		// The server keeps each feedback with its content and contact fields as sent.
		assertEquals("充值未到账", server.feedback.get(0).content);
		assertEquals("13800000000", server.feedback.get(0).contact);
		activity.findViewById(105).performClick();
		assertTrue(activity.isFinishing());
	}

	/** The intent the polling alarm starts, after checking that it starts PollingService. */
	private static Intent pollIntent() {
		// Reads the intent stored in the next scheduled alarm's PendingIntent, and fails the test
		// if that alarm is not for PollingService.
		Intent intent = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(PollingService.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	private static List<View> windows() {
		ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}

	/**
	 * Depth-first with each parent before its children, so index 0 is the first match in layout
	 * order.
	 */
	private static <T extends View> List<T> views(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view))
			found.add(type.cast(view));
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			found.addAll(views(((ViewGroup) view).getChildAt(i), type));
		return found;
	}

	private static void touch(View view, int action, int x, int y) {
		// Down time, event time and meta state are all 0, which is enough for dispatchTouchEvent
		// in these tests.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static String text(View view) {
		StringBuilder sb = new StringBuilder();
		// A newline after each text keeps contains from matching across two views.
		for (TextView t : views(view, TextView.class))
			sb.append(t.getText()).append('\n');
		return sb.toString();
	}
}
