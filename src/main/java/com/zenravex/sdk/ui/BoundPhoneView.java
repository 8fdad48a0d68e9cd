package com.zenravex.sdk.ui;

import android.content.Context;

import com.zenravex.sdk.ZenraVexAppService;

/**
 * Account security, a phone bound: shows it; 101 changes the binding, 104 closes.
 */
public class BoundPhoneView extends BindStepView {

	public BoundPhoneView(Context context) {
		super(context, "帐号安全", 104);
		setTipText("已绑定手机：" + ZenraVexAppService.currentSession.boundPhone);
		actionButton = addButton("更换绑定", 101);
	}
}
