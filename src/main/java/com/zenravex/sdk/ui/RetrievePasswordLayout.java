package com.zenravex.sdk.ui;

import android.content.Context;

/**
 * Forgot password by SMS, the step after PhoneVerifyLayout: the code to send and the number that
 * takes it, both from the basic data; 20001 goes back.
 */
public class RetrievePasswordLayout extends LoginFormLayout {

	public RetrievePasswordLayout(Context context, String mobile, String checkCode) {
		super(context, "找回密码", 20001);
		addText("请用手机编辑短信：" + checkCode);
		addText("发送到：" + mobile);
		addText("密码将以短信发送到您的手机。");
	}
}
