package com.zenravex.sdk.ui;

import android.content.Context;

/**
 * Change binding, step one: verify the old phone. 30001 asks for a code, 30002 verifies, 15 goes
 * back.
 */
public class BindPhoneCodeView extends BindStepView {

	public BindPhoneCodeView(Context context) {
		super(context, "更换手机", 15);
		setTipText("请先验证原绑定手机号");
		addPhoneEdit();
		addCodeRow(30001);
		addButton("下一步", 30002);
	}
}
