/*
 * Extends the login form layout with a code input row, a get-code button placed at the row's end,
 * a new-password row and a confirm button, added in that screen order.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;

/**
 * Forgot password, account with a bound phone: 30001 sends a code to the phone, 30002 resets the
 * password with the code, 20001 goes back.
 */
public class FindPasswordLayout extends LoginFormLayout {
	public EditText checkCodeEdit;
	public Button codeButton;

	public FindPasswordLayout(Context context, String userName, String mobile) {
		super(context, "找回密码", 20001);
		addText("帐号" + userName + "已绑定手机" + mobile + "，获取验证码后设置新密码");
		checkCodeEdit = new EditText(context);
		checkCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout codeRow = addEditRow(checkCodeEdit, "请输入验证码", "login_key.png");
		codeButton = new Button(context);
		codeButton.setId(30001);
		codeButton.setText("获取验证码");
		codeButton.setTextColor(Color.WHITE);
		// The layout itself receives the click and tells this button apart by its id 30001.
		codeButton.setOnClickListener(this);
		codeButton.setBackgroundDrawable(ImageCache.createSimpleSelector(context,
				Color.rgb(255, 126, 0), Color.rgb(226, 112, 0), 7));
		// Fixed 100dp wide and as tall as the row, appended after the input that addEditRow placed
		// in it.
		codeRow.addView(codeButton, DensityUtil.dp(context, 100), LayoutParams.FILL_PARENT);
		addPasswordRow("请输入6-20位新密码");
		addButton("确定", 30002);
	}
}
