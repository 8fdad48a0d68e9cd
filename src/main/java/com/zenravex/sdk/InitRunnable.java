/*
 * When run, reports the client as online through the shared SdkClient, built from the manager's
 * context.
 */
package com.zenravex.sdk;

import com.zenravex.sdk.util.SdkClient;

class InitRunnable implements Runnable {
	final ZenraVexSDKManager manager;

	InitRunnable(ZenraVexSDKManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		SdkClient sdkClient = SdkClient.getInstance(manager.mContext);
		sdkClient.reportOnline();
	}

}
