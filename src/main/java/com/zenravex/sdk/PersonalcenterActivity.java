/*
 * Shell for the personal center screen that hands creation, back-key handling, configuration
 * changes and destruction to a PersonalcenterActivityImpl created in onCreate. The remaining
 * lifecycle overrides only call the framework or log.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.util.Logger2;

import java.util.Stack;

/**
 * 个人中心界面
 * 
 * 
 */
public class PersonalcenterActivity extends Activity {
	/** 日志标识 */
	private static String logTag = PersonalcenterActivity.class.getSimpleName();
	/** 个人中心界面实现类 */
	private PersonalcenterActivityImpl activityImpl;
	private Stack historyStack = new Stack();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityImpl = new PersonalcenterActivityImpl(this);
		activityImpl.onCreate(savedInstanceState);
	}

	/*
	 * 键盘按键事件监听器
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key reaches the delegate, and its return value is final, so back is never
		// passed to the default handling; every other key takes the default path.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return activityImpl.onKeyDown(keyCode, event);
		} else
			return super.onKeyDown(keyCode, event);
	}

	/*
	 * Activity的恢复
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Logger2.debug(logTag, "onResume------->");
	}

	/*
	 * 重新开始此Activity
	 * 
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/*
	 * 程式结束
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger2.debug(logTag, "PersonalcenterActivity  onDestroy-->");
		activityImpl.onDestroy();
	}

	/*
	 * Activity保存临时数据
	 * 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Nothing extra is saved, so only the framework's own state survives recreation.
		super.onSaveInstanceState(outState);
	}

	/*
	 * 配置改变时交给实现类处理
	 * 
	 * @see
	 * android.app.Activity#onConfigurationChanged(android.content.res
	 * .Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android calls this only for configuration changes the activity declares it handles, so
		// the delegate can adjust the screen without the activity being recreated.
		activityImpl.onConfigurationChanged(newConfig);
	}
}
