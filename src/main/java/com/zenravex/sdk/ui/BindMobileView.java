package com.zenravex.sdk.ui;

import android.content.Context;

/**
 * Change binding, step two: the new phone. 40001 asks for a code, 40002 binds it, 15 goes back.
 */
public class BindMobileView extends BindStepView {

	public BindMobileView(Context context) {
		super(context, "更换手机", 15);
		setTipText("请输入新的手机号");
		addPhoneEdit();
		addCodeRow(40001);
		addButton("确定", 40002);
	}
}
