/*
 * Logs in in the background with the account and password from LoginParams, passing 1 as the third
 * argument to SdkClient.login, and reports the result to the login screen. The failure paths show
 * a toast and call onPostLogin(false). Success stores the login flag in preferences and in the
 * static isLogin, then calls onPostLogin(true).
 */
package com.zenravex.sdk.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.ui.LoginParams;
import com.zenravex.sdk.util.PreferenceUtil;
import com.zenravex.sdk.util.SdkClient;

public class QuickLoginTask extends AsyncTask<Void, Void, BaseResponse> {
	private Activity activity;
	private LoginActivityImpl activityImpl;
	private String account;
	private String password;
	
	
	/**
	 * Leaves every field null; only the two-argument constructor sets what doInBackground and
	 * onPostExecute read.
	 */
	public QuickLoginTask() {
		super();
	}


	public QuickLoginTask(LoginActivityImpl activity, LoginParams params) {
		// The plain Activity is kept alongside the wrapper and is used for the client, the toasts
		// and the preferences.
		this.activity = activity.mActivity;
		activityImpl = activity;
		this.account = params.getAccount();
		this.password = params.getPassword();
	}

	@Override
	protected BaseResponse doInBackground(Void... arg0) {
		return SdkClient.getInstance(activity)
				.login(account,password, 1);
	}

	@Override
	protected void onPostExecute(BaseResponse response) {
		activityImpl.hideDialog();
		if(response==null){
			// 该用户不存在或密码错误
			Toast.makeText(activity, "登录失败，帐号或密码不正确", Toast.LENGTH_SHORT).show();
			activityImpl.onPostLogin(false);
			return;
		}
		
		if(response.code!=0){
			//错误提示
			Toast.makeText(activity,
					TextUtils.isEmpty(response.message) ? "登录失败，帐号或密码不正确" : response.message,
							Toast.LENGTH_SHORT).show();		
			activityImpl.onPostLogin(false);
			return;
		}
		
		//登录成功
		PreferenceUtil.putBoolean(activity, "dq", "cmge_isLogin", true);
		ZenraVexAppService.isLogin = true;
		activityImpl.onPostLogin(true);
		
	}
}
