/*
 * Shows a notice panel, with a title bar, a close button and a scrolling message, as its own
 * floating window through WindowManager. The constructor fills default window params that callers
 * can fetch with getWindowParams, adjust and pass to show. By default the close button runs
 * NoticeCloseListener, which calls dismiss and then tells the controller and this view that the
 * notice is closed. The one-argument constructor has no controller; it fills the text from
 * ZenraVexAppService.currentNotice, and setClickListener gives the close button another handler.
 * The visible flag changes only through setVisible.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;

public class NoticeView extends LinearLayout
{
	private TextView titleText;
	private TextView messageText;
	private ImageView closeButton;
	/**
	 * Read by isVisible and isShowing; show and dismiss leave it unchanged, so callers set it
	 * themselves.
	 */
	private boolean visible = false;
	/**
	 * Starts as the defaults set in the constructor; show replaces it with the params passed in.
	 */
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	public WindowManager windowManager;
	public Context context;
	/**
	 * Null when built through the one-argument constructor.
	 */
	ControllerViewImpl controllerView;
	
	public NoticeView(Context context, ControllerViewImpl controllerViewImpl)
	{
		super(context);
		this.context = context;
		this.controllerView = controllerViewImpl;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// TYPE_PHONE puts the panel in a system-level window above application windows.
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// FLAG_NOT_TOUCH_MODAL sends touches outside the panel to the windows behind it, and
		// FLAG_NOT_FOCUSABLE keeps it from taking key input.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.format = PixelFormat.RGBA_8888;
		initView();
	}
	
	/**
	 * For NoticeActivity: shows the notice the SDK holds, with no controller; setClickListener
	 * then takes the close button.
	 */
	public NoticeView(Context context)
	{
		this(context, null);
		// With no current notice the title and message stay empty.
		if (ZenraVexAppService.currentNotice != null) {
			setTitle(ZenraVexAppService.currentNotice.title);
			setMessage(ZenraVexAppService.currentNotice.content);
		}
	}
	
	/**
	 * Gives the close button id 105 and the listener in place of closing the window.
	 */
	public void setClickListener(View.OnClickListener listener)
	{
		closeButton.setId(105);
		closeButton.setOnClickListener(listener);
	}
	
	public WindowManager.LayoutParams getWindowParams()
	{
		return layoutParams;
	}
	
	/**
	 * Add at most once before each dismiss: WindowManager throws for a view that is already added.
	 */
	public void show(WindowManager.LayoutParams layoutParams)
	{
		this.layoutParams = layoutParams;
		windowManager.addView(this, this.layoutParams);
	}
	
	public void setTitle(String title)
	{
		titleText.setText(title);
	}
	
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	public void initView()
	{
		RelativeLayout rootLayout = new RelativeLayout(this.context);
		rootLayout.setId(2);
		// The panel has a fixed size from 350 by 300 through DensityUtil.size; longer messages
		// scroll inside it.
		addView(rootLayout, new LinearLayout.LayoutParams(DensityUtil.size(this.context, 350), DensityUtil.size(this.context, 300)));
		LinearLayout contentLayout = new LinearLayout(this.context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundDrawable(ImageCache.createStateDrawable(-460552, -460552, 7, 0));
		rootLayout.addView(contentLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		RelativeLayout titleBar = new RelativeLayout(this.context);
		titleBar.setBackgroundDrawable(ImageCache.createStateDrawable(-8604160, -8604160, 1, 0));
		contentLayout.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.titleText = new TextView(this.context);
		this.titleText.setTextSize(18.0F);
		this.titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = DensityUtil.dp(this.context, 5);
		titleParams.bottomMargin = DensityUtil.dp(this.context, 5);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(this.titleText, titleParams);
		closeButton = new ImageView(this.context);
		closeButton.setBackgroundDrawable(ImageCache.getInstance().loadDrawable(this.context, "game_notice_close.png"));
		// Default close handling; setClickListener replaces it.
		closeButton.setOnClickListener(new NoticeCloseListener(this));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.rightMargin = DensityUtil.dp(this.context, 5);
		// Pins the close button to the right end of the title bar.
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(closeButton, closeParams);
		LinearLayout messageLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		messageParams.bottomMargin = DensityUtil.dp(this.context, 5);
		messageParams.leftMargin = DensityUtil.dp(this.context, 5);
		messageParams.rightMargin = DensityUtil.dp(this.context, 5);
		contentLayout.addView(messageLayout, messageParams);
		ScrollView scrollView = new ScrollView(this.context);
		messageLayout.addView(scrollView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.messageText = new TextView(this.context);
		this.messageText.setTextSize(16.0F);
		scrollView.addView(this.messageText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	public void setMessage(String message)
	{
		this.messageText.setText(message);
	}
	
	public void dismiss()
	{
		// Needs a prior show: WindowManager throws if this view is not attached.
		windowManager.removeView(this);
		// INVISIBLE, so the images keep their layout space.
		this.controllerView.imageLeft.setVisibility(View.INVISIBLE);
		this.controllerView.imageRight.setVisibility(View.INVISIBLE);
	}
	
	public boolean isVisible()
	{
		return this.visible;
	}
	
	/**
	 * Reports the flag from setVisible, not whether the window is attached.
	 */
	public boolean isShowing()
	{
		return isVisible();
	}
	
}
