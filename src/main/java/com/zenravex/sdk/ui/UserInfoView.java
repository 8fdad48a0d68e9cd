/*
 * Shows the current session's account name and bound phone as two padded text lines under the
 * shared title bar. Both lines are filled once from ZenraVexAppService.currentSession when the
 * view is built, so a later change to the session shows only in a new view. With no session, the
 * account is shown empty and the phone as 未绑定.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.model.AccountItem;
import com.zenravex.sdk.util.DensityUtil;

/**
 * 用户信息: the current session's account and bound phone.
 */
public class UserInfoView extends LinearLayout implements View.OnClickListener {
	public TextView accountText;
	public TextView mobileText;
	private PersonalcenterActivityImpl activity;

	public UserInfoView(Context context, PersonalcenterActivityImpl activity) {
		super(context);
		this.activity = activity;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.rgb(239, 239, 239));
		addView(MenuView.createTitleBar(context, "用户信息", this), LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(context, 50));
		AccountItem session = ZenraVexAppService.currentSession;
		accountText = addLine(context, "帐号：" + (session == null ? "" : session.userName));
		mobileText = addLine(context, "绑定手机：" + (session == null || TextUtils.isEmpty(session.mobile)
				? "未绑定" : session.mobile));
	}

	private TextView addLine(Context context, String text) {
		TextView line = new TextView(context);
		line.setText(text);
		line.setTextSize(16);
		line.setTextColor(Color.rgb(82, 82, 82));
		int p = DensityUtil.dpToPx(context, 10);
		line.setPadding(p, p, p, p);
		addView(line, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return line;
	}

	@Override
	public void onClick(View v) {
		// The activity passed to the constructor pops this view when the back icon is tapped.
		activity.popViewFromStack();
	}
}
