/*
 * Wraps the manager in an InitRunnable and runs it synchronously on whichever thread calls run.
 */
package com.zenravex.sdk;

class OnlineReportRunnable implements Runnable {

	final ZenraVexSDKManager manager;

	OnlineReportRunnable(ZenraVexSDKManager manager) {
		this.manager = manager;
	}

	public void run() {
		new InitRunnable(manager).run();
	}
}
