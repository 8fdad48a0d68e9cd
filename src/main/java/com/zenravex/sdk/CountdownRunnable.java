package com.zenravex.sdk;

/**
 * The resend countdown after a code was sent: once a second it lowers the record's nextTime and
 * shows it on the current view's button; at 0 the button reads 获取验证码 and is enabled again.
 */
class CountdownRunnable implements Runnable {
	final BindMobileHandler handler;

	CountdownRunnable(BindMobileHandler handler) {
		this.handler = handler;
	}

	public void run() {
		BindMobilePhoneActivity activity = handler.activity;
		activity.authCodeRecord.nextTime--;
		if (activity.authCodeRecord.nextTime <= 0) {
			activity.currentView.setButtonText("获取验证码");
			activity.currentView.setButtonEnabled(true);
		} else {
			activity.currentView.setButtonText(activity.authCodeRecord.nextTime + "秒可再获取");
			activity.currentView.postDelayed(this, 1000L);
		}
	}
}
