/*
 * Lays out the shared frame of each binding screen in its constructor, then lets subclass
 * constructors append inputs and buttons in order through the add helpers. Every button built here
 * has this view as its click listener, and onClick forwards the clicked view to the one external
 * listener, which tells buttons apart by id. actionButton is the only button that setButtonEnabled
 * and setButtonText touch.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.DrawableUtil;

/**
 * Base of the phone-binding screens: a title row with a back button, a tip line, then the
 * screen's inputs and buttons. Every button click goes to the listener given through
 * setButtonOnClickListener (or its synonyms), which routes it by id. "The button" of
 * setButtonEnabled/setButtonText is the screen's get-code button, else its main button.
 */
public class BindStepView extends LinearLayout implements View.OnClickListener {
	protected Context context;
	public EditText phoneEdit;
	public EditText codeEdit;
	public TextView titleView;
	protected TextView tipView;
	protected Button actionButton;
	private View.OnClickListener listener;

	/**
	 * backId becomes the back button's id, so the listener handles back like any other button; the
	 * padding value p also spaces the tip line.
	 */
	public BindStepView(Context context, String title, int backId) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.rgb(240, 240, 240));
		int p = DensityUtil.dp(context, 10);
		setPadding(p, p, p, p);
		RelativeLayout titleRow = new RelativeLayout(context);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp(context, 36));
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleRow.addView(createButton("返回", backId), backParams);
		titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18.0F);
		titleView.setTextColor(Color.rgb(51, 51, 51));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centering in the parent keeps the title in the middle of the row whatever the back
		// button's width.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleRow.addView(titleView, titleParams);
		addView(titleRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipView = new TextView(context);
		tipView.setTextSize(14.0F);
		tipView.setTextColor(Color.rgb(98, 98, 98));
		tipView.setPadding(0, p, 0, p);
		addView(tipView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/** Enabled orange, pressed darker, disabled grey; white text reads on all three. */
	static Drawable buttonBackground(Context context) {
		// StateListDrawable uses the first entry whose states match, so disabled comes first to
		// stay grey even when pressed, and the empty set last is the default.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { -android.R.attr.state_enabled }, roundRect(context, Color.rgb(176, 176, 176)));
		drawable.addState(new int[] { android.R.attr.state_pressed }, roundRect(context, Color.rgb(204, 85, 0)));
		drawable.addState(new int[] {}, roundRect(context, Color.rgb(255, 126, 0)));
		return drawable;
	}

	private static Drawable roundRect(Context context, int color) {
		return DrawableUtil.createRoundRect(color, color, DensityUtil.dp(context, 5), 0);
	}

	/**
	 * The id set here and this view as listener are what let onClick pass id-tagged clicks to the
	 * outside listener.
	 */
	protected Button createButton(String text, int id) {
		Button button = new Button(context);
		button.setText(text);
		button.setId(id);
		button.setTextSize(16.0F);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(buttonBackground(context));
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * Appends a full-width 40dp button with a 10dp gap above; unlike addCodeRow it does not set
	 * actionButton, so callers assign it where wanted.
	 */
	protected Button addButton(String text, int id) {
		Button button = createButton(text, id);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp(context, 40));
		params.topMargin = DensityUtil.dp(context, 10);
		addView(button, params);
		return button;
	}

	protected EditText createEdit(String hint, int inputType) {
		EditText edit = new EditText(context);
		edit.setHint(hint);
		edit.setSingleLine(true);
		edit.setTextSize(16.0F);
		edit.setInputType(inputType);
		edit.setBackgroundColor(Color.WHITE);
		edit.setPadding(DensityUtil.dp(context, 10), 0, 0, 0);
		return edit;
	}

	/**
	 * Appends a full-width 40dp input, 5dp below the previous view.
	 */
	protected EditText addEdit(String hint, int inputType) {
		EditText edit = createEdit(hint, inputType);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp(context, 40));
		params.topMargin = DensityUtil.dp(context, 5);
		addView(edit, params);
		return edit;
	}

	/** A code input with the get-code button beside it; the button becomes actionButton. */
	protected LinearLayout addCodeRow(int codeButtonId) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		codeEdit = createEdit("请输入验证码", InputType.TYPE_CLASS_NUMBER);
		// Width 0 with weight 1 lets the code input take whatever width remains beside the fixed
		// 110dp button.
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, DensityUtil.dp(context, 40));
		editParams.weight = 1.0F;
		row.addView(codeEdit, editParams);
		// Replaces any earlier actionButton, so on a screen with a code row the get-code button is
		// the one enabled, disabled and relabelled.
		actionButton = createButton("获取验证码", codeButtonId);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(DensityUtil.dp(context, 110), DensityUtil.dp(context, 40));
		buttonParams.leftMargin = DensityUtil.dp(context, 5);
		row.addView(actionButton, buttonParams);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rowParams.topMargin = DensityUtil.dp(context, 5);
		addView(row, rowParams);
		return row;
	}

	protected void addPhoneEdit() {
		phoneEdit = addEdit("请输入手机号", InputType.TYPE_CLASS_PHONE);
	}

	public void setButtonOnClickListener(View.OnClickListener onClickListener) {
		this.listener = onClickListener;
	}

	/**
	 * Both alternatives only delegate, so the last listener set through any of the three wins.
	 */
	public void setClickListener(View.OnClickListener onClickListener) {
		setButtonOnClickListener(onClickListener);
	}

	public void setListener(View.OnClickListener onClickListener) {
		setButtonOnClickListener(onClickListener);
	}

	/**
	 * The null check makes this a no-op on screens that set no actionButton.
	 */
	public void setButtonEnabled(boolean enabled) {
		if (actionButton != null) {
			actionButton.setEnabled(enabled);
		}
	}

	public void setButtonClickable(boolean clickable) {
		setButtonEnabled(clickable);
	}

	public void setButtonText(String text) {
		if (actionButton != null) {
			actionButton.setText(text);
		}
	}

	public void setTipText(String text) {
		tipView.setText(text);
	}

	/**
	 * Only valid on screens that called addPhoneEdit; otherwise phoneEdit is null.
	 */
	public String getPhoneNumber() {
		return phoneEdit.getText().toString().trim();
	}

	/**
	 * Requires a code row, since codeEdit is created only by addCodeRow.
	 */
	public String getVerifyCode() {
		return codeEdit.getText().toString().trim();
	}

	@Override
	public void onClick(View view) {
		// Clicks before a listener is set are dropped.
		if (listener != null) {
			listener.onClick(view);
		}
	}

}
