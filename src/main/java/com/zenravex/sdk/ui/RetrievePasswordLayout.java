package com.zenravex.sdk.ui;

import android.content.Context;

import com.zenravex.sdk.ZenraVexAppService;

/**
 * Forgot password, last step after the phone was verified: shows the account and password that
 * the basic data brought; 20001 goes back.
 */
public class RetrievePasswordLayout extends LoginFormLayout {

	public RetrievePasswordLayout(Context context, String mobile, String checkCode) {
		super(context, "找回密码", 20001);
		addText("手机" + mobile + "已通过验证（" + checkCode + "）。");
		addText("帐号：" + ZenraVexAppService.sdkCallback.userName);
		addText("密码：" + ZenraVexAppService.sdkCallback.password);
	}
}
