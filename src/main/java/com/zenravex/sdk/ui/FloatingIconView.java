/*
 * Shows a small icon in its own system window and lets a finger drag it around the screen, with
 * the window position measured from the top-left. show must add the window before updatePosition,
 * applyLayoutParams or remove can work on it. Touch interception moves the window while dragging.
 * A press and release that moves less than 5 px on both axes counts as a tap and calls the
 * controller's icon click listener. While locked, drags and taps are ignored.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.Logger2;

import java.lang.reflect.Field;

public class FloatingIconView extends LinearLayout {

	private ControllerViewImpl controller;
	/**
	 * 当前触点位置（以屏幕左上角为原点）
	 */
	private float rawX, rawY;
	/**
	 * 按下时触点的位置（以屏幕左上角为原点）
	 */
	private float downRawX, downRawY;
	/**
	 * Stays 0 until updateStatusBarHeight finds a value; subtracted from every raw y so touch and
	 * window coordinates agree.
	 */
	private int statusBarHeight = 0;

	WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

	/**
	 * The finger's offset inside the view at ACTION_DOWN, subtracted while dragging so the icon
	 * does not jump under the finger.
	 */
	private int touchOffsetX = 0;
	private int touchOffsetY = 0;

	private boolean locked = false;

	public FloatingIconView(Context context,ControllerViewImpl controller ) {
		super(context);
		this.controller =controller;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void remove() {
		windowManager.removeView(this);
	}

	public void show(int x, int y) {
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable, so keys stay with the app window; not touch-modal, so touches outside the
		// icon pass through.
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE	| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.x = x;
		layoutParams.y = y;
		windowManager.addView(this, layoutParams);
	}

	public void updateStatusBarHeight(Context context) {
		// Only an Activity context is read; for others the previous height is kept. A fullscreen
		// window gives 0, otherwise the platform's internal status bar dimension is looked up by
		// reflection, and any failure leaves the old value.
		if (context instanceof Activity) {
			int windowFlags = ((Activity) context).getWindow().getAttributes().flags;
			if ((windowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
				statusBarHeight = 0;
			} else {
				try {
					Class<?> c = Class.forName("com.android.internal.R$dimen");
					Object obj = c.newInstance();
					Field field = c.getField("status_bar_height");
					int id = Integer.parseInt(field.get(obj).toString());
					statusBarHeight = context.getResources().getDimensionPixelSize(id);
				} catch (Exception e) {
				}
			}
		}
	}

	public void applyLayoutParams(WindowManager.LayoutParams lp) {
		// The passed object replaces the stored one, so later drags modify it.
		layoutParams = lp;
		windowManager.updateViewLayout(this, layoutParams);
	}

	public void updatePosition(boolean updateOffset) {
		// Example: a raw touch at (300, 520) after the status bar shift, with offset (20, 15),
		// puts the window at (280, 505).
		layoutParams.x = (int) (rawX - touchOffsetX);
		layoutParams.y = (int) (rawY - touchOffsetY);
		windowManager.updateViewLayout(this, layoutParams);
	}

	public WindowManager.LayoutParams getWindowParams() {
		return layoutParams;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * The icon stays put while its notice panel is open beside it.
	 */
	public void setNoticeShowing(boolean showing) {
		setLocked(showing);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			// Returning false leaves events to the children.
			if (locked)
				return false;
			rawX = event.getRawX();
			rawY = event.getRawY() - statusBarHeight;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchOffsetX = (int) event.getX();
				touchOffsetY = (int) event.getY();
				downRawX = rawX;
				downRawY = rawY;
				Logger2.log("controllerView", "startX--->" + touchOffsetX);
				break;
			case MotionEvent.ACTION_MOVE:
				updatePosition(false);
				break;
			case MotionEvent.ACTION_UP:
				updatePosition(true);
				if (Math.abs(rawX - downRawX) < 5 && Math.abs(rawY - downRawY) < 5) {
					controller.iconOnClick.onClick(controller.imageButton);
				}
				touchOffsetX = touchOffsetY = 0;
				break;
			}
			// Always false, so children still receive the whole gesture while the window follows
			// it.
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
