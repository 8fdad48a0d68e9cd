/*
 * Builds the register form on top of LoginFormLayout: account and password rows, an agreement row,
 * then the register button. The agreement tick is handled here and never reaches the outer
 * listener. Its state lives in the agreed field and is written to the preference both at
 * construction and on each toggle, so any reader of that preference sees what the screen shows.
 * Every other id goes to the listener set through setListener.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.ImageCache;
import com.zenravex.sdk.util.PreferenceUtil;
import com.zenravex.sdk.util.ToastUtil;

/**
 * Register form: account, password, the agreement tick (kept in the "service"/"isReadService"
 * preference that the register click checks), the agreement text 107 and link 120, register 121 and
 * back 123.
 */
public class RegisterLayout extends LoginFormLayout {
	private static final int ITEM_AGREE = 122;
	public EditText accountEdit;
	private ImageView agreeCheck;
	/**
	 * Starts true to match the ticked image that the constructor sets.
	 */
	private boolean agreed = true;

	public RegisterLayout(Context context) {
		super(context, "注册帐号", 123);
		accountEdit = new EditText(context);
		// Caps typed input at 20 characters; this class checks only that upper bound.
		accountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		ToastUtil.attachEditText(accountEdit);
		addEditRow(accountEdit, "请输入6-20位帐号", "login_user.png");
		addPasswordRow("请输入6-20位密码");
		LinearLayout agreeRow = new LinearLayout(context);
		agreeRow.setGravity(Gravity.CENTER_VERTICAL);
		agreeCheck = new ImageView(context);
		agreeCheck.setId(ITEM_AGREE);
		agreeCheck.setOnClickListener(this);
		agreeCheck.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "login_check_pressed.png"));
		agreeRow.addView(agreeCheck);
		TextView agreeText = new TextView(context);
		agreeText.setText(" 我已阅读并同意");
		agreeText.setId(107);
		agreeText.setOnClickListener(this);
		agreeText.setTextColor(-10263710);
		agreeRow.addView(agreeText);
		TextView serviceText = new TextView(context);
		serviceText.setId(120);
		serviceText.setOnClickListener(this);
		serviceText.setTextColor(-16733953);
		serviceText.setText(Html.fromHtml("<u>用户服务协议</u>"));
		agreeRow.addView(serviceText);
		addRow(agreeRow, LayoutParams.WRAP_CONTENT);
		// The box starts ticked, so the stored value must say so too.
		PreferenceUtil.putBoolean(context, "service", "isReadService", agreed);
		addButton("立即注册", 121);
	}

	public String getAccount() {
		// Returns the raw text without trimming; it is empty when nothing was typed.
		return accountEdit.getText().toString();
	}

	public String getPassword() {
		return passwordEdit.getText().toString();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ITEM_AGREE) {
			agreed = !agreed;
			agreeCheck.setImageDrawable(ImageCache.getInstance().loadDrawable(context,
					agreed ? "login_check_pressed.png" : "login_check.png"));
			PreferenceUtil.putBoolean(context, "service", "isReadService", agreed);
			return;
		}
		// Any other id, including the agreement text 107, is passed on to the outer listener.
		super.onClick(view);
	}
}
