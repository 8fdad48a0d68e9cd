/*
 * Runs the resetPassword request in the background with the account, password and account request,
 * then reports the outcome to the login screen. A null reply or a non-zero code shows a toast and
 * calls onPostLogin(false); the toast prefers the server message when there is one. Code 0 saves
 * the logged-in flag to preferences and to the static isLogin, then calls onPostLogin(true).
 */
package com.zenravex.sdk.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.AccountRequest;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.util.PreferenceUtil;
import com.zenravex.sdk.util.SdkClient;

public class LoginTask extends AsyncTask<Void, Void, BaseResponse> {
	private LoginActivityImpl activity;
	private String account;
	private String password;
	private AccountRequest userInfo;
	
	public LoginTask(LoginActivityImpl activity, String account, String password, AccountRequest userInfo) {
		this.activity = activity;
		this.account = account;
		this.password = password;
		this.userInfo = userInfo;
	}
	

	@Override
	protected BaseResponse doInBackground(Void... arg0) {
		return SdkClient.getInstance(activity.mActivity)
				.resetPassword(account,password,
						userInfo);
	}

	@Override
	protected void onPostExecute(BaseResponse response) {
		activity.hideDialog();
		if(response==null){
			// 该用户不存在或密码错误
			Toast.makeText(activity.mActivity, "登录失败，帐号或密码不正确", Toast.LENGTH_SHORT).show();
			activity.onPostLogin(false);
			return;
		}
		
		if(response.code!=0){
			//错误提示
			Toast.makeText(activity.mActivity,
					TextUtils.isEmpty(response.message) ? "登录失败，帐号或密码不正确" : response.message,
							Toast.LENGTH_SHORT).show();		
			activity.onPostLogin(false);
			return;
		}
		
		//登录成功
		PreferenceUtil.putBoolean(activity.mActivity, "dq", "cmge_isLogin", true);
		ZenraVexAppService.isLogin = true;
		activity.onPostLogin(true);
		activity.hideDialog();
		
		super.onPostExecute(response);
	}
}
