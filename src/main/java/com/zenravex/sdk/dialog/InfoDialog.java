/*
 * Builds a titled dialog in code. Its body is a WebView for type 1 or scrolling text for any other
 * type, 300 by 300 dp either way, below a title bar whose 关闭 button dismisses it. Callers set the
 * title with setTitleText and fill the body with loadUrl or setContent to match the type.
 */
package com.zenravex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.DrawableUtil;

/**
 * A titled text dialog built in code: type 1 shows a web page (the user agreement, loadUrl),
 * type 2 a text (a notice, setContent). Its close button dismisses it.
 */
public class InfoDialog extends Dialog implements View.OnClickListener {
	public TextView titleText;
	public TextView contentText;
	public WebView webView;

	public InfoDialog(Context context, int type) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(DrawableUtil.createRoundRect(0xfff8f8f8, 0, 7, 0));
		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundDrawable(DrawableUtil.createRoundRect(0xff7cb600, 0, 7, 0));
		int pad = DensityUtil.dp(context, 10);
		// With pad at 10dp, this gives 10dp on the left and 5dp on the other sides.
		titleBar.setPadding(pad, pad / 2, pad / 2, pad / 2);
		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(18);
		// Zero width with weight 1 lets the title take the free space, which pushes the close
		// button to the right end.
		titleBar.addView(titleText, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button close = new Button(context);
		close.setText("关闭");
		close.setTextColor(0xff1e1e1e);
		close.setBackgroundDrawable(DrawableUtil.createRoundRect(Color.WHITE, 0, 7, 0));
		close.setOnClickListener(this);
		titleBar.addView(close);
		root.addView(titleBar);
		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
				DensityUtil.dp(context, 300), DensityUtil.dp(context, 300));
		// Only one of webView and contentText is created, so loadUrl needs a type-1 dialog and
		// setContent needs any other type.
		if (type == 1) {
			webView = new WebView(context);
			root.addView(webView, bodyParams);
		} else {
			ScrollView scroll = new ScrollView(context);
			contentText = new TextView(context);
			contentText.setTextColor(0xff1e1e1e);
			contentText.setTextSize(15);
			contentText.setPadding(pad, pad, pad, pad);
			scroll.addView(contentText);
			root.addView(scroll, bodyParams);
		}
		setContentView(root);
	}

	public void setTitleText(String title) {
		titleText.setText(title);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public void setContent(String content) {
		contentText.setText(content);
	}

	/**
	 * Only the close button uses this listener, so any click here dismisses.
	 */
	public void onClick(View v) {
		dismiss();
	}
}
