/*
 * A small progress dialog: a spinner with a line of black text beside it, on a transparent,
 * untitled window. Callers set the text with setMessage and show or dismiss it through the Dialog
 * methods.
 */
package com.zenravex.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class MessageDialog extends Dialog {
	private TextView messageText;
	private LinearLayout contentLayout;

	public MessageDialog(Context context) {
		super(context);
		// Transparent, so only the content layout is drawn.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Requested before setContentView, otherwise the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.contentLayout.setLayoutParams(layoutParams);
		this.contentLayout.setGravity(Gravity.CENTER);
		// The spinner sits to the left of the text.
		this.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setInterpolator(context,
				android.R.anim.linear_interpolator);
		this.contentLayout.addView(progressBar, layoutParams);
		this.messageText = new TextView(context);
		this.messageText.setTextColor(Color.BLACK);
		// The same LayoutParams object was already passed for the spinner, so this 10-pixel right
		// margin applies to it too.
		layoutParams.rightMargin = 10;
		this.contentLayout.addView(this.messageText, layoutParams);
		setContentView(this.contentLayout);
	}

	/**
	 * Works before or after show; the text view updates in place.
	 */
	void setMessage(CharSequence text) {
		this.messageText.setText(text);
	}
}
