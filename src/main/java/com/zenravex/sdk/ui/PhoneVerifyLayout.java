package com.zenravex.sdk.ui;

import android.content.Context;

import com.zenravex.sdk.model.AccountItem;

/**
 * Forgot password, account without a bound phone: 40001 goes on to the verification by SMS from
 * the player's phone (doJsonpare), 20001 goes back.
 */
public class PhoneVerifyLayout extends LoginFormLayout {
	public static final int ID_VERIFY = 40001;

	public PhoneVerifyLayout(Context context, AccountItem account) {
		super(context, "找回密码", 20001);
		addText((account == null ? "该帐号" : "帐号" + account.userName)
				+ "未绑定手机，无法通过验证码找回密码。可用本机手机发送验证短信，密码将以短信发回。");
		addButton("下一步", ID_VERIFY);
	}
}
