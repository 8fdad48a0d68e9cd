package com.zenravex.sdk.ui;

import android.content.Context;

import com.zenravex.sdk.ZenraVexAppService;

/**
 * Account security, change binding: 105 sends a code to the bound phone, 106 removes the
 * binding with it, 100 closes.
 */
public class CodeVerifyView extends BindStepView {

	public CodeVerifyView(Context context) {
		super(context, "更换绑定", 100);
		setTipText("验证码将发送到已绑定手机：" + ZenraVexAppService.currentSession.boundPhone);
		addCodeRow(105);
		addButton("更换", 106);
	}
}
