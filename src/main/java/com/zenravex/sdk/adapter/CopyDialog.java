/*
 * A title-less, cancelable dialog with a blue title bar and one copy button, both as wide as
 * 400/480 of the screen's shorter side. ChatAdapter builds one per adapter. The long-click
 * listeners show it and set the button's click listener each time, and the copy listeners dismiss
 * it after writing to the clipboard.
 */
package com.zenravex.sdk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.Logger2;

class CopyDialog extends Dialog {
	final ChatAdapter adapter;
	TextView titleText;
	/**
	 * Has no listener of its own; each long press installs a left or right copy listener,
	 * replacing the previous one.
	 */
	Button copyButton;
    public CopyDialog(ChatAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		// A transparent window, so only the two child views are visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Called before setContentView, which Android requires for a window feature request to
		// take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		DisplayMetrics display = context.getResources().getDisplayMetrics();
		setCancelable(true);
		// Back and touches outside the dialog close it without copying.
		setCanceledOnTouchOutside(true);
		// The shorter screen side in pixels, so the width is the same in portrait and landscape.
		int shortSide = display.widthPixels > display.heightPixels ? display.heightPixels
				: display.widthPixels;
		
		Logger2.log(ChatAdapter.TAG, "shortSide--->" + shortSide);
		Logger2.log(ChatAdapter.TAG, "300 * (shortSide / 480)--->" + 300 * shortSide / 480);
		Logger2.log(ChatAdapter.TAG, "width------->" + 400 * shortSide / 480);
		// Width is 400/480 of the shorter side, e.g. 400 * 720 / 480 = 600 px. Multiplying first
		// stops integer division from truncating shortSide / 480.
		int width = 400 * shortSide / 480;
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// Centres the title and button inside the root.
		rootLayout.setGravity(Gravity.CENTER);
		
		titleText = new TextView(context);
		titleText.setTextSize(20);
		titleText.setBackgroundColor(0xff0286ce);
		titleText.setText("在线客服");
		titleText.setTextColor(Color.WHITE);
		
		titleText.setPadding(DensityUtil.dpToPx(context, 5),DensityUtil.dpToPx(context, 5),DensityUtil.dpToPx(context, 5),DensityUtil.dpToPx(context, 5));
		titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	    // Title and button get the same pixel width so they line up as one block; heights wrap
	    // their content.
	    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
	rootLayout.addView(titleText, titleParams);
		Logger2.log(ChatAdapter.TAG, "with---- >" + width);
		copyButton = new Button(context);
		copyButton.setBackgroundColor(0xffc4e3f4);
		copyButton.setText("复制消息");
		copyButton.setTextSize(18);
		copyButton.setTextColor(0xff0081c7);
		copyButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		
		rootLayout.addView(copyButton,buttonParams);
		// The root column becomes the whole dialog content, on the transparent window set above.
		setContentView(rootLayout);
	}

	

}
