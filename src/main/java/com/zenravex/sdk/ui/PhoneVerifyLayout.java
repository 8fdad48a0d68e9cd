package com.zenravex.sdk.ui;

import android.content.Context;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.model.AccountItem;

/**
 * Forgot password, account without a bound phone: the phone proves itself by sending the basic
 * data's code to its number by SMS; 40001 then asks the server (doJsonpare), 20001 goes back.
 */
public class PhoneVerifyLayout extends LoginFormLayout {
	public static final int ID_VERIFIED = 40001;

	public PhoneVerifyLayout(Context context, AccountItem account) {
		super(context, "找回密码", 20001);
		addText((account == null ? "该帐号" : "帐号" + account.userName) + "未绑定手机，请用手机验证找回密码。");
		if (ZenraVexAppService.sdkCallback != null) {
			addText("编辑短信" + ZenraVexAppService.sdkCallback.checkCode + "发送到"
					+ ZenraVexAppService.sdkCallback.mobile + "，发送后点击下一步。");
		}
		addButton("下一步", ID_VERIFIED);
	}
}
