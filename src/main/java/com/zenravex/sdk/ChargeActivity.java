/*
 * Hands each lifecycle, key, touch and result callback of the charge screen to a
 * ChargeActivityImlp created in onCreate, which holds the screen's behavior. In each lifecycle
 * method the framework's handling runs first, then the delegate's. Since the delegate only exists
 * after onCreate, every other callback depends on onCreate having run.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.util.Logger2;

/**
 * 充值界面
 *
 */
public final class ChargeActivity extends Activity {
	/** 充值界面界面实现类 */
	private ChargeActivityImlp activityImpl = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		activityImpl.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.debug("ChargeActivity","onCreate------------->");
		activityImpl = new ChargeActivityImlp(this);
		activityImpl.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		activityImpl.onNewIntent(intent);
	}

	/*
	 * 在其它Activity呼叫时,上一个Activity进入暂停状态
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Logger2.debug("ChargeActivity","onPause------------->");
		activityImpl.onPause();
	}

	/*
	 * 键盘按键事件监听器
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The delegate gets first say; only keys it reports as unhandled reach the default
		// Activity handling.
		boolean handled = activityImpl.onKeyDown(keyCode, event);
		if (handled) {
			return handled;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/*
	 * 程式恢复
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Logger2.debug("ChargeActivity","onResume------------->");
		activityImpl.onResume();
	}

	/*
	 * 程式结束
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger2.debug("ChargeActivity","onDestroy------------->");
		activityImpl.onDestroy();
	}

	 @Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger2.debug("chargeActivityimpl", "onTouchEvent1-----------");
		// The delegate's answer is returned as is; Activity's own touch handling is not called.
		return activityImpl.onTouchEvent(event);
	 }

}
