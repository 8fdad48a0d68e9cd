/*
 * Delegates the login screen's lifecycle, result, touch, focus and key callbacks to a
 * LoginActivityImpl built in onCreate, which holds the screen's behavior; every other callback
 * relies on onCreate having created it.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.Logger2;

/**
 * 登陆界面
 * 
 * 
 */
public class LoginActivity extends Activity {

	/** 登陆界面实现类 */
	private LoginActivityImpl activityImpl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		activityImpl = new LoginActivityImpl(this);
		activityImpl.onCreate(savedInstanceState);
	}

	/*
	 * 在其它Activity呼叫时,上一个Activity进入暂停状态
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Logger2.debug("LoginActivity", "onPause------------->");
		activityImpl.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityImpl.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity's own touch handling runs, but its result is dropped and the delegate's result
		// is returned.
		super.onTouchEvent(event);
		return activityImpl.onTouchEvent(event);
	}

	/*
	 * 程式结束
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger2.debug("LoginActivity", "onDestroy------------->");
		activityImpl.onDestroy();
	}

	/*
	 * 当窗口焦点发生改变时
	 * 
	 * @see
	 * android.app.Activity#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The delegate is only told that focus changed, not whether the window gained or lost it.
		activityImpl.onWindowFocusChanged();
	}

	/*
	 * 键盘按键事件监听器
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys the delegate does not consume fall through to the default Activity handling.
		boolean handled = activityImpl.onKeyDown(keyCode, event);
		if (handled) {
			return handled;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
