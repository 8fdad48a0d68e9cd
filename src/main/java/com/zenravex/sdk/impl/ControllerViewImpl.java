package com.zenravex.sdk.impl;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zenravex.sdk.PersonalcenterActivity;
import com.zenravex.sdk.PollingService;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.model.NoticeInfo;
import com.zenravex.sdk.ui.FloatingIconView;
import com.zenravex.sdk.ui.NoticeView;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;

/**
 * The floating controller: the icon window (a mark on each side of the button, shown towards an
 * open notice), the floating notice panel beside it, and the alarm that starts PollingService
 * while the icon is shown. One instance on the application context.
 */
public class ControllerViewImpl {
	private static final int POLL_INTERVAL = 60 * 1000;

	private static ControllerViewImpl instance = null;

	private Context context;
	private boolean iconShown = false;
	private PendingIntent pollIntent;

	public FloatingIconView controllerView;
	public NoticeView noticeLayout;
	public ImageView imageLeft;
	public ImageButton imageButton;
	public ImageView imageRight;

	/**
	 * A tap on the icon opens the user centre, as ZenraVexSDKManager.showUserCenter does, once
	 * logged in.
	 */
	public View.OnClickListener iconOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (ZenraVexAppService.isLogin) {
				Intent intent = new Intent(context, PersonalcenterActivity.class);
				intent.putExtra("url_Type", 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	};

	private ControllerViewImpl(Context context) {
		this.context = context;
		controllerView = new FloatingIconView(context, this);
		imageLeft = new ImageView(context);
		imageLeft.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "float_notice_mark.png"));
		imageLeft.setVisibility(View.INVISIBLE);
		controllerView.addView(imageLeft);
		// The button consumes the touch so the icon sees the whole drag; the tap is handled by
		// FloatingIconView, so the button has no listener of its own.
		imageButton = new ImageButton(context);
		imageButton.setBackgroundDrawable(ImageCache.getInstance().loadDrawable(context, "float_icon.png"));
		controllerView.addView(imageButton);
		imageRight = new ImageView(context);
		imageRight.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "float_notice_mark.png"));
		imageRight.setVisibility(View.INVISIBLE);
		controllerView.addView(imageRight);
		noticeLayout = new NoticeView(context, this);
	}

	public static ControllerViewImpl getInstance(Context context) {
		if (instance == null) {
			instance = new ControllerViewImpl(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Shows the icon at x, y and polls game notices while it is shown. Does nothing while shown.
	 */
	public void addControllerView(Activity act, int x, int y) {
		if (iconShown)
			return;
		controllerView.updateStatusBarHeight(act);
		controllerView.show(x, y);
		iconShown = true;
		pollIntent = PendingIntent.getService(context, 0, new Intent(context, PollingService.class), 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
				POLL_INTERVAL, pollIntent);
	}

	/**
	 * Closes an open notice, removes the icon and stops the polling. Safe when nothing is shown.
	 */
	public void removeControllerView() {
		if (noticeLayout.isShowing()) {
			noticeLayout.dismiss();
			controllerView.setNoticeShowing(false);
			noticeLayout.setVisible(false);
		}
		if (iconShown) {
			controllerView.remove();
			iconShown = false;
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pollIntent);
			context.stopService(new Intent(context, PollingService.class));
		}
	}

	/**
	 * Shows the notice in the floating panel on the screen side away from the icon's edge, with
	 * the icon's mark on the side facing it.
	 */
	public void showNoticeView(Context context, NoticeInfo notice) {
		noticeLayout.setTitle(notice.title);
		noticeLayout.setMessage(notice.content);
		WindowManager.LayoutParams iconParams = controllerView.getWindowParams();
		WindowManager.LayoutParams params = noticeLayout.getWindowParams();
		boolean iconOnLeft = iconParams.x < context.getResources().getDisplayMetrics().widthPixels / 2;
		params.x = iconOnLeft ? iconParams.x + controllerView.getWidth()
				: Math.max(0, iconParams.x - DensityUtil.size(context, 350));
		params.y = iconParams.y;
		(iconOnLeft ? imageRight : imageLeft).setVisibility(View.VISIBLE);
		noticeLayout.show(params);
		noticeLayout.setVisible(true);
		controllerView.setNoticeShowing(true);
	}
}
