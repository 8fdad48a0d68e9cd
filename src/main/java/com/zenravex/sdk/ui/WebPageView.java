package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.util.DensityUtil;

/**
 * A menu item's web page inside the user centre, with the JavaScript bridge the page calls.
 */
public class WebPageView extends LinearLayout implements View.OnClickListener {
	/** Name under which the page reaches the added interfaces, e.g. zenravex.bindPhone(1). */
	public static final String JS_NAME = "zenravex";
	public WebView webView;
	public final JsBridge jsBridge = new JsBridge();
	private PersonalcenterActivityImpl activity;

	@SuppressLint("SetJavaScriptEnabled")
	public WebPageView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		addView(MenuView.createTitleBar(context, "个人中心", this), LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(context, 50));
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setActivity(PersonalcenterActivityImpl activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popViewFromStack();
	}

	public class JsBridge {
		public void addInterface(Object jsInterface) {
			webView.addJavascriptInterface(jsInterface, JS_NAME);
		}
	}
}
