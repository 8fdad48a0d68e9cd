/*
 * Drives the find-password code button during the cooldown started by CheckCodeTask. Each tick
 * removes the click listener, greys the button out and shows the remaining seconds. Finishing
 * restores the listener, the label and the orange background.
 */
package com.zenravex.sdk.task;

import android.graphics.Color;

import com.zenravex.sdk.util.ImageCache;

class CodeCountDownTimer extends android.os.CountDownTimer {

	final CheckCodeTask task;
	
	CodeCountDownTimer(CheckCodeTask checkCodeTask,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		task = checkCodeTask;
	}

	@Override
	public void onFinish() {
		// The activity itself is restored as the click listener.
		task.activity.findPassword.codeButton.setOnClickListener(task.activity);	
		task.activity.findPassword.codeButton.setText("获取验证码");
		task.activity.findPassword.codeButton.setBackgroundDrawable(ImageCache.getInstance()
				.createSimpleSelector(task.activity.mActivity, Color.rgb(255, 126, 0), 
						Color.rgb(226, 112, 0), 7));		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		task.activity.findPassword.codeButton.setOnClickListener(null);			
		// Integer division truncates, so 45,600 ms left shows as 45.
		task.activity.findPassword.codeButton.setText(millisUntilFinished / 1000 + "秒后获取");
		task.activity.findPassword.codeButton.setBackgroundDrawable(ImageCache.getInstance()
				.createSimpleSelector(task.activity.mActivity, Color.GRAY, Color.GRAY, 7));
		
	}
}
