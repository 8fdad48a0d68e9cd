/*
 * Builds the customer-service dialog in code. It shows a line with ContactInfo.hotline above two
 * buttons: 拨打 (id 1) opens the dialer on that number, and 取消 (id 2) only closes the dialog.
 */
package com.zenravex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.Window;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.ContactInfo;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.DrawableUtil;

/**
 * The service-phone dialog built in code: shows ContactInfo.hotline; "拨打" (id 1) opens the dialer
 * with it, "取消" (id 2) closes the dialog.
 */
public class ActionDialog extends Dialog implements View.OnClickListener {
	private final Context context;

	public ActionDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window lets the rounded background drawn on the root show its corners.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		// 15dp around the message and above the button row.
		int pad = DensityUtil.dp(context, 15);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundDrawable(DrawableUtil.createRoundRect(0xfff8f8f8, 0, 7, 0));
		TextView text = new TextView(context);
		text.setTextColor(0xff1e1e1e);
		text.setTextSize(16);
		// The hotline is read once, when the dialog is built.
		text.setText("客服电话：" + ContactInfo.hotline);
		root.addView(text);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setPadding(0, pad, 0, 0);
		buttons.addView(button(1, "拨打", 0xffff7e00));
		buttons.addView(button(2, "取消", 0xff9e9e9e));
		root.addView(buttons);
		setContentView(root);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Makes one 100dp-wide button with 5dp margins on both sides; this dialog handles its clicks
	 * by id.
	 */
	private Button button(int id, String label, int color) {
		Button button = new Button(context);
		button.setId(id);
		button.setText(label);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(DrawableUtil.createRoundRect(color, 0, 7, 0));
		button.setOnClickListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtil.dp(context, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = params.rightMargin = DensityUtil.dp(context, 5);
		button.setLayoutParams(params);
		return button;
	}

	public void onClick(View v) {
		if (v.getId() == 1) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ContactInfo.hotline));
			// The context need not be an Activity, so the dialer is started in a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		// Every click closes the dialog, including the dial button's.
		dismiss();
	}
}
