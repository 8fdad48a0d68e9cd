/*
 * Asks the server in the background whether the given account has a bound phone. It then passes
 * the parsed account to activity.findPassword on the UI thread.
 */
package com.zenravex.sdk.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.AccountItem;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.util.JsonBeanParser;
import com.zenravex.sdk.util.SdkClient;

public class FindPasswordTask extends AsyncTask<Void, Void, String> {
	private LoginActivityImpl activity;
	private String account;
	
	public FindPasswordTask(LoginActivityImpl activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	protected String doInBackground(Void... array) {
		return SdkClient.getInstance(activity.mActivity).isBindPhone(account);
	}
	
	@Override
	protected void onPostExecute(String jsonString) {
		activity.hideDialog();
		AccountItem userInfo = null;
		BaseResponse response = null;
		// The same reply is parsed twice, once as a base response and once as an AccountItem.
		if (!TextUtils.isEmpty(jsonString)) {
			response = (BaseResponse) JsonBeanParser.fromJsonKeyed(BaseResponse.class, jsonString);
			userInfo = (AccountItem) JsonBeanParser.fromJsonKeyed(AccountItem.class, jsonString);
		}
		// The response code is not checked here. Only an empty reply or a failed parse leads to
		// findPassword(null).
		if (response == null || userInfo == null) {
			activity.findPassword(null);
			return;
		}
		activity.findPassword(userInfo);
		super.onPostExecute(jsonString);
	}
}
