/*
 * Runs registration on a background thread, then on the main thread closes the progress dialog and
 * reports success or failure to the login screen.
 */
package com.zenravex.sdk.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.util.PreferenceUtil;
import com.zenravex.sdk.util.SdkClient;

/**
 * Registers a new account; SdkClient saves its session, and success ends like a login.
 */
public class RegisterTask extends AsyncTask<Void, Void, BaseResponse> {
	private LoginActivityImpl activity;
	private String account;
	private String password;

	public RegisterTask(LoginActivityImpl activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	protected BaseResponse doInBackground(Void... arg0) {
		return SdkClient.getInstance(activity.mActivity).register(account, password);
	}

	@Override
	protected void onPostExecute(BaseResponse response) {
		activity.hideDialog();
		// A null reply or any nonzero code is a failure; the toast shows the server message, or a
		// fixed fallback when there is none.
		if (response == null || response.code != 0) {
			Toast.makeText(activity.mActivity, response == null || TextUtils.isEmpty(response.message)
					? "注册失败，请稍后重试" : response.message, Toast.LENGTH_SHORT).show();
			activity.onPostLogin(false);
			return;
		}
		// The login flag is saved to preferences and to the static field before onPostLogin(true)
		// runs.
		PreferenceUtil.putBoolean(activity.mActivity, "dq", "cmge_isLogin", true);
		ZenraVexAppService.isLogin = true;
		activity.onPostLogin(true);
	}
}
