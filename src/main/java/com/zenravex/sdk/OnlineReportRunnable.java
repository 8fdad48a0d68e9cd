package com.zenravex.sdk;

import com.zenravex.sdk.util.GetDataImpl;

class OnlineReportRunnable implements Runnable {

	final ZenraVexSDKManager manager;

	OnlineReportRunnable(ZenraVexSDKManager xxwansdkmanager) {
		manager = xxwansdkmanager;
	}

	/**
	 * Runs on the thread started by init(), keeping the online call off the caller's thread.
	 */
	public void run() {
		GetDataImpl man = GetDataImpl.getInstance(manager.mContext);
		man.online();
	}
}
