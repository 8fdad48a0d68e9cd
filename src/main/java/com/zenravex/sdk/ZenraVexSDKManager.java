/*
 * Process-wide entry point: the first getInstance call registers the activity, starts
 * ZenraVexAppService and launches a background init thread. Later calls open the payment, login
 * and user-center screens or the floating view, and recycle logs out, stops the service and drops
 * the singleton.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.Logger2;
import com.zenravex.sdk.util.MyApplication;
import com.zenravex.sdk.util.NetworkUtil;
import com.zenravex.sdk.util.PreferenceUtil;
import com.zenravex.sdk.util.ToastUtil;

public class ZenraVexSDKManager {
	private static final String CLASS_NAME = ZenraVexSDKManager.class
			.getSimpleName();

	Context mContext;

	private static ZenraVexSDKManager instance = null;

	private ZenraVexSDKManager(Activity act) {
		MyApplication.getInstance().addActivity(act);
		mContext = act.getApplicationContext();
		Intent it = new Intent(mContext, ZenraVexAppService.class);
		mContext.startService(it);
		init();
	}

	/**
	 * The activity matters only on the first call; later calls return the existing instance
	 * whatever activity they pass.
	 */
	public static ZenraVexSDKManager getInstance(Activity act) {
		if (instance == null) {
			instance = new ZenraVexSDKManager(act);
		}
		return instance;
	}

	private void init() {
		Thread thread = new Thread(new OnlineReportRunnable(this));
		thread.start();
	}

	public void showPaymentView(String payorder, String orderAmount,
			String orderName, String goodsDesc, int requestType, int channelId,
			Handler handler, int requestCode, String callbackUrl) {
		// Without a network only a toast is shown. An empty, null or up to 255-character
		// description opens the charge screen; a 300-character one does nothing.
		if(!NetworkUtil.isNetworkAvailable(mContext)) {
			ToastUtil.showToast(mContext,"网络连接失败，请检查网络设置");
		} else if (TextUtils.isEmpty(goodsDesc) || goodsDesc.length() <= 255) {
			ChargeActivityImlp.start(mContext, "" + payorder, "" + orderAmount,
					orderName, goodsDesc, requestType, channelId, handler,
					requestCode, callbackUrl);
		}
	}
	
	public void showUserCenter() {
		if(!NetworkUtil.isNetworkAvailable(mContext)) {
			ToastUtil.showToast(mContext,"网络连接失败，请检查网络设置");
		} else if(ZenraVexAppService.isLogin == true){
			
			// Reached only when the static flag is true; the saved preference is not consulted
			// here.
			Intent intent = new Intent(mContext.getApplicationContext(),
					PersonalcenterActivity.class);
			intent.putExtra("url_Type", 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
	
	public void showFloatView(Activity act, int x, int y) {
		ControllerViewImpl.getInstance(act).addControllerView(act, x, y);
	}

	public void removeFloatView() {
		ControllerViewImpl.getInstance(mContext).removeControllerView();
	}

	public void showLoginView(Handler handler, int requestCode) {
			// Refreshes the static sessions before the login screen starts.
			ZenraVexAppService.loadSession(mContext);
			LoginActivityImpl.start(mContext, handler, requestCode);
	}

	public void recycle() {
		ControllerViewImpl.getInstance(mContext).removeControllerView();
		
		// Clears the login flag both in preferences and in memory, since isLoggedIn would
		// otherwise reload a stored true.
		PreferenceUtil.putBoolean(mContext, "dq", "cmge_isLogin", false);
		ZenraVexAppService.isLogin = false;
		ZenraVexAppService.currentSession=null;
		
		Intent it = new Intent(mContext, ZenraVexAppService.class);
		mContext.stopService(it);
		Logger2.log(CLASS_NAME, "退出后---》");
		// Dropping the singleton means the next getInstance restarts the service and runs init
		// again.
		instance = null;
	}
}
