/*
 * Builds a vertical form panel into which subclasses stack rows: the constructor creates the panel
 * and its title row with a back button, then the add methods append each new row under the last,
 * all with the same margins. Every button from createButton, and any view a subclass points at
 * this class, sends its click to onClick, which hands it on to the one listener set through
 * setListener; the listener tells clicks apart by view id. Subclasses add their rows after super
 * returns, so the title row is always first.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;

/**
 * Base of the screens that the login screen pushes (register, forgot password): the form panel
 * of LoginParams with a title row and its back button, then rows of inputs and buttons. Clicks
 * go to the listener given through setListener, which routes them by id.
 */
class LoginFormLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Assigned before formLayout is built, because addRow reads it to work out the margins.
	 */
	Context context;
	/**
	 * Holds every row; it is 300 dp wide and centered by the outer layout.
	 */
	LinearLayout formLayout;
	/**
	 * Null until addPasswordRow runs, so a subclass that reads it must have added that row first.
	 */
	public EditText passwordEdit;
	public CheckBox showPasswordBox;
	/**
	 * Null until setListener is called; while it is null, onClick drops every click.
	 */
	private View.OnClickListener listener;

	LoginFormLayout(Context context, String title, int backId) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundDrawable(ImageCache.createRoundRectSelector(context, 15790320, 14474460, 0));
		formLayout = new LinearLayout(context);
		formLayout.setOrientation(LinearLayout.VERTICAL);
		formLayout.setBackgroundDrawable(ImageCache.getInstance().loadNinePatchDrawable(context, "login_backgroud.9.png"));
		addView(formLayout, DensityUtil.dp(context, 300), LayoutParams.WRAP_CONTENT);
		RelativeLayout titleRow = new RelativeLayout(context);
		// The back button takes the id the subclass passes, so it reaches the shared listener like
		// any other button.
		Button back = createButton("返回", backId, -7027456, -8542720);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp(context, 36));
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.leftMargin = DensityUtil.dp(context, 10);
		titleRow.addView(back, backParams);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18.0F);
		titleView.setTextColor(-13421773);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleRow.addView(titleView, titleParams);
		// Wrap-content height, so the title row is as tall as the taller of the 36 dp back button
		// and the title text.
		addRow(titleRow, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Stretches the row across the panel with 10 dp side margins and 5 dp top and bottom margins;
	 * LinearLayout margins add up, so neighbouring rows end up 10 dp apart.
	 */
	void addRow(View row, int height) {
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height);
		rowParams.leftMargin = DensityUtil.dp(context, 10);
		rowParams.rightMargin = DensityUtil.dp(context, 10);
		rowParams.topMargin = DensityUtil.dp(context, 5);
		rowParams.bottomMargin = DensityUtil.dp(context, 5);
		formLayout.addView(row, rowParams);
	}

	Button createButton(String text, int id, int pressedColor, int normalColor) {
		Button button = new Button(context);
		button.setText(text);
		button.setId(id);
		button.setTextSize(16.0F);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(ImageCache.createStateDrawable(pressedColor, normalColor, 7, 0));
		// Clicks go to this view's onClick rather than straight to the caller's listener, so
		// setListener may be called before or after the button is built.
		button.setOnClickListener(this);
		return button;
	}

	/** An orange button across the form. */
	Button addButton(String text, int id) {
		Button button = createButton(text, id, -33280, -1937408);
		addRow(button, DensityUtil.dp(context, 40));
		return button;
	}

	TextView addText(String text) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextSize(14.0F);
		textView.setTextColor(-10263710);
		addRow(textView, LayoutParams.WRAP_CONTENT);
		return textView;
	}

	/** An input row in the look of LoginParams' rows, with the given icon before the input. */
	LinearLayout addEditRow(EditText edit, String hint, String icon) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundDrawable(ImageCache.getInstance().loadNinePatchDrawable(context, "chargebackgrd2.9.png"));
		ImageView iconView = new ImageView(context);
		iconView.setImageDrawable(ImageCache.getInstance().loadDrawable(context, icon));
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.leftMargin = DensityUtil.dp(context, 10);
		row.addView(iconView, iconParams);
		edit.setTextSize(16.0F);
		edit.setHint(hint);
		edit.setSingleLine(true);
		// Drops the input's own background so the row's nine-patch is the only frame.
		edit.setBackgroundDrawable(null);
		edit.setPadding(DensityUtil.dp(context, 10), 0, 0, 0);
		// Zero width with weight 1 lets the input fill whatever width is left by the icon and by
		// any view appended later, such as the password box.
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		editParams.weight = 1.0F;
		row.addView(edit, editParams);
		addRow(row, DensityUtil.dp(context, 40));
		// Returned so callers can append views after the input, as addPasswordRow does.
		return row;
	}

	/** The password row, with the box that shows the password while checked. */
	void addPasswordRow(String hint) {
		passwordEdit = new EditText(context);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout row = addEditRow(passwordEdit, hint, "login_key.png");
		showPasswordBox = new CheckBox(context);
		showPasswordBox.setButtonDrawable(ImageCache.createColorOrImageSelector(context, "cansee.png", "nosee.png", false));
		row.addView(showPasswordBox, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public void setListener(View.OnClickListener onClickListener) {
		this.listener = onClickListener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onClick(view);
		}
	}
}
