/*
 * Drives the user-centre screen. onCreate shows a loading dialog and starts MenuTask, and the
 * views it opens are shown through a stack whose top view is the content view and holds focus.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zenravex.sdk.dialog.LoadingDialog;
import com.zenravex.sdk.model.ImageMessage;
import com.zenravex.sdk.task.MenuTask;
import com.zenravex.sdk.ui.WebPageView;
import com.zenravex.sdk.util.Logger2;

import java.util.Stack;

/**
 * 个人中心界面实现类: loads the menu (MenuTask) and keeps the views it opens on a stack; back pops
 * the stack and closes the activity at its bottom.
 */
public class PersonalcenterActivityImpl {
	private static String CLASS_NAME = PersonalcenterActivityImpl.class.getSimpleName();
	public Activity mActivity;
	public LoadingDialog loadingDialog;
	private Stack mViewStack = new Stack();

	public PersonalcenterActivityImpl(Activity activity) {
		mActivity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		loadingDialog = new LoadingDialog(mActivity);
		loadingDialog.show();
		new MenuTask(mActivity, this).execute();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only back, pops a view and is reported as handled.
		popViewFromStack();
		return true;
	}

	public void onDestroy() {
		// Dismissed only while it is still showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Logger2.debug(CLASS_NAME, "orientation-->" + newConfig.orientation);
	}

	public void pushView2Stack(View view) {
		// Focus moves from the old top view to the new one.
		if (mViewStack.size() > 0) {
			((View) mViewStack.peek()).clearFocus();
		}
		mViewStack.push(view);
		mActivity.setContentView(view);
		view.requestFocus();
	}

	public void popViewFromStack() {
		// With two or more views, the top is dropped and the one below is shown and focused; with
		// one or none, the activity closes.
		if (mViewStack.size() > 1) {
			((View) mViewStack.pop()).clearFocus();
			View current = (View) mViewStack.peek();
			mActivity.setContentView(current);
			current.requestFocus();
		} else {
			mActivity.finish();
		}
	}

	/**
	 * Loads the page of a type-0 menu item.
	 */
	public void showUrlPage(WebPageView pageView, ImageMessage message) {
		Logger2.log(CLASS_NAME, "page url-->" + message.linkUrl);
		// The item's linkUrl is loaded as given into the page view's WebView.
		pageView.webView.loadUrl(message.linkUrl);
	}
}
