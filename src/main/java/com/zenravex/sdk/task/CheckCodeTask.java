/*
 * Requests a find-password verification code in the background, then hides the dialog on the UI
 * thread and updates activity.bindCheckPojo. On failure the original request object is stored. On
 * success the reply is parsed into a new AccountRequest, that object is stored instead, and a
 * 90-second countdown locks the code button.
 */
package com.zenravex.sdk.task;

import android.os.AsyncTask;

import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.AccountRequest;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.util.JsonBeanParser;
import com.zenravex.sdk.util.SdkClient;

public class CheckCodeTask extends AsyncTask<Void, Void, String> {
	LoginActivityImpl activity;
	private AccountRequest checkPojo;
	

	public CheckCodeTask(LoginActivityImpl activity, AccountRequest checkPojo) {
		this.activity = activity;
		this.checkPojo = checkPojo;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return SdkClient.getInstance(activity.mActivity).getFindPasswordCode(9, checkPojo);
	}
	
	@Override
	protected void onPostExecute(String jsonString) {
		super.onPostExecute(jsonString);
		activity.hideDialog();
		// A null reply leaves bindCheckPojo untouched.
		if (jsonString == null) {
			return;
		}
		BaseResponse response = (BaseResponse) JsonBeanParser.fromJsonKeyed(BaseResponse.class, jsonString);
		if (response == null || response.code != 0) {
			activity.bindCheckPojo = checkPojo;
			return;
		}
		checkPojo = (AccountRequest) JsonBeanParser.fromJsonKeyed(AccountRequest.class, jsonString); 
		// 90 秒倒计时，每秒刷新一次
		new CodeCountDownTimer(this, 90000L,
				1000L).start();
		activity.bindCheckPojo = checkPojo;

	}

}
