/*
 * Builds a dark rounded panel with a spinner and one line of text. With an account, the text shows
 * that account logging in; without one, it shows plain loading.
 */
package com.zenravex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.DrawableUtil;

/**
 * A cancelable spinner with a line of text, built in code. The account form shows the account that
 * is being logged in.
 */
public class LoadingDialog extends Dialog {
	public TextView textView;

	public LoadingDialog(Context context) {
		// A null account gives the plain 正在加载... text.
		this(context, null);
	}

	public LoadingDialog(Context context, String account) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int pad = DensityUtil.dp(context, 15);
		layout.setPadding(pad, pad, pad, pad);
		// The 0xee alpha leaves the panel slightly see-through.
		layout.setBackgroundDrawable(DrawableUtil.createRoundRect(0xee333333, 0, 7, 0));
		layout.addView(new ProgressBar(context));
		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(16);
		// For account abc, the text reads abc，正在登录...
		textView.setText(account == null ? "正在加载..." : account + "，正在登录...");
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 10dp gap between the spinner and the text.
		textParams.leftMargin = DensityUtil.dp(context, 10);
		layout.addView(textView, textParams);
		setContentView(layout);
		// Back cancels the dialog, but a touch outside it does not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}
}
