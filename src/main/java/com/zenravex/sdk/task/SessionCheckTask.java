/*
 * Performs the guest login on a background thread, then on the main thread hides the dialog and
 * hands the result to the login screen.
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
 * First start with no saved session: a quick (guest) login, whose new account SdkClient saves,
 * reported to the login screen through onPostLogin.
 */
public class SessionCheckTask extends AsyncTask<Void, Void, BaseResponse> {
	private LoginActivityImpl activity;

	public SessionCheckTask(LoginActivityImpl activity) {
		this.activity = activity;
	}

	@Override
	protected BaseResponse doInBackground(Void... arg0) {
		return SdkClient.getInstance(activity.mActivity).quickLogin();
	}

	@Override
	protected void onPostExecute(BaseResponse response) {
		activity.hideDialog();
		// Failure is a null reply or a nonzero code, and the toast falls back to a fixed message
		// when the server sends none.
		if (response == null || response.code != 0) {
			Toast.makeText(activity.mActivity, response == null || TextUtils.isEmpty(response.message)
					? "登录失败，请稍后重试" : response.message, Toast.LENGTH_SHORT).show();
			activity.onPostLogin(false);
			return;
		}
		// Both login flags are set before onPostLogin(true) is called.
		PreferenceUtil.putBoolean(activity.mActivity, "dq", "cmge_isLogin", true);
		ZenraVexAppService.isLogin = true;
		activity.onPostLogin(true);
	}
}
