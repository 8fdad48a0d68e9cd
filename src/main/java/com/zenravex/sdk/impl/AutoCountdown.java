/*
 * Runs a stored AsyncTask after a fixed delay. When the countdown finishes, it passes that task to
 * the owning login controller's executor. Intermediate ticks do nothing, and the dialog it is
 * given is only kept.
 */
package com.zenravex.sdk.impl;

import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.zenravex.sdk.dialog.LoadingDialog;

class AutoCountdown extends CountDownTimer {
	private LoginActivityImpl owner;
	private AsyncTask task;
	private LoadingDialog dialog;

	public AutoCountdown(LoginActivityImpl owner, long millisInFuture, long countDownInterval,
			AsyncTask task, LoadingDialog dialog) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {
		owner.mAsyncTaskExecInterface.execute(
				this.task, new Void[0]);

	}

	@Override
	public void onTick(long millisUntilFinished) {

	}
}
