/*
 * Builds a customer-service chat screen entirely in code, as one vertical column. From top to
 * bottom it holds a green title bar with back and sound icons, a welcome block, a message list
 * that fills the remaining height under a translucent hint overlay, an input bar with help, text
 * and send controls, and a hidden dark welcome banner. The list is backed by a ChatAdapter over
 * the same list object the caller passes in. Four children (back, sound, help and send) use this
 * view as their click listener. Each click is forwarded to the listener set with setClickListener,
 * and the forwarded view's id is what tells those sources apart.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.adapter.ChatAdapter;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;
import com.zenravex.sdk.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服中心视图
 */

public class CustomerServiceView extends LinearLayout implements View.OnClickListener {

	/**
	 * Chat rows live here, fed by adapter and kept scrolled to the end.
	 */
	public ListView messageList;

	public EditText inputEdit;

	public ImageView hornButton;
	/**
	 * Stays null until setClickListener is called; clicks arriving while it is null are dropped.
	 */
	private OnClickListener clickListener;
	/**
	 * The constructor always overwrites this with its argument, so the initial empty list is never
	 * what the adapter sees.
	 */
	public List messages = new ArrayList();// 用户咨询回复的内容列表；

	private Context context;
	public ChatAdapter adapter;
	public LinearLayout inputBar;
	// ***********ListView提示框；
	public LinearLayout hintOverlay;
	public TextView hintText;
	public TextView welcomeText;
	public LinearLayout welcomeLayout;

	/**
	 * The list and adapter must be assigned before initLayout, which attaches the adapter and
	 * calls messages.size(), so a null list cannot get through layout.
	 */
	public CustomerServiceView(Context c, List messages) {
		super(c);
		context = c;
		this.messages = messages;
		this.setBackgroundColor(Color.rgb(239, 239, 239));
		this.setOrientation(LinearLayout.VERTICAL);
		// Fills the parent's width and wraps its own height.
		super.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Created before initLayout because the list view set up there is given this adapter.
		adapter = new ChatAdapter(context, messages);
		initLayout();

	}

	/**
	 * 初始化布局
	 */

	private void initLayout() {

		// 设置客户中心TitleBar的布局属性
		RelativeLayout titleBar = new RelativeLayout(context);
		// 整个TitleBar布局
		LinearLayout centerTitle = new LinearLayout(context);
		// This column holds only the title bar and is this view's first child, so it sits at the
		// top.
		centerTitle.setOrientation(LinearLayout.VERTICAL);

		/* 整体Title */
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.addView(centerTitle, lp);
		centerTitle.addView(titleBar, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 50)));

		titleBar.setId(1);
		// Opaque green in ARGB, the same color used for the send button's background.
		titleBar.setBackgroundColor(0xff7cb600);

		LinearLayout centerLayout = new LinearLayout(context);
		centerLayout.setGravity(Gravity.CENTER);
		LinearLayout titleTextLayout = new LinearLayout(context);
		titleTextLayout.setGravity(Gravity.CENTER);
		// 创建客服中心的TextView备选控件
		TextView centerTextView = new TextView(context);
		centerTextView.setText("客服中心");
		centerTextView.setTextColor(Color.WHITE);
		centerTextView.setTextSize(22);
		titleTextLayout.addView(centerTextView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		centerLayout.addView(titleTextLayout);
		/********************* 添加客服中心TextView到TitleBar布局上 *********************/
		RelativeLayout.LayoutParams cTitleLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centering in the RelativeLayout keeps the title in the middle whatever the side icons'
		// widths are.
		cTitleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(centerLayout, cTitleLp);

		// 创建一个回退按钮
		ImageView backIcon = new ImageView(context);
		// A 30dp square on the left, 14dp in from the edge, vertically centered.
		backIcon.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "fanhui_03.png"));
		// Id 15 is how the forwarded click from the back icon can be recognized.
		backIcon.setId(15);
		backIcon.setOnClickListener(this);
		RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(context, 30), DensityUtil.dpToPx(context, 30));
		backLp.addRule(RelativeLayout.CENTER_VERTICAL);
		backLp.leftMargin = DensityUtil.dpToPx(context, 14);
		titleBar.addView(backIcon, backLp);

		// 声音开关(17)，图标由ServiceSystemActivityImpl切换
		hornButton = new ImageView(context);
		// The icon is chosen from a stored boolean, horn_stop.png when true and horn.png when
		// false. It is read only once here, so a later change to the preference needs the icon
		// swapped from outside.
		hornButton.setImageDrawable(ImageCache.getInstance().loadDrawable(context, PreferenceUtil.getBoolean(
				context, "cmge_sdk_user_action", "customes_music") ? "horn_stop.png" : "horn.png"));
		hornButton.setId(17);
		hornButton.setOnClickListener(this);
		RelativeLayout.LayoutParams hornLp = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(context, 30), DensityUtil.dpToPx(context, 30));
		hornLp.addRule(RelativeLayout.CENTER_VERTICAL);
		// Mirrors the back icon on the right edge with the same 14dp margin.
		hornLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		hornLp.rightMargin = DensityUtil.dpToPx(context, 14);
		titleBar.addView(hornButton, hornLp);

		// A block of intro text plus a dashed rule, sitting between the title and the list with
		// its height wrapped.
		welcomeLayout = new LinearLayout(context);
		welcomeLayout.setOrientation(LinearLayout.VERTICAL);
		welcomeLayout.setId(5);
		LinearLayout.LayoutParams welcomeLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.addView(welcomeLayout, welcomeLp);

		TextView introText = new TextView(context);
		introText.setTextSize(16);
		introText.setTextColor(Color.rgb(82, 82, 82));
		introText
				.setText("  欢迎使用星辰互娱在线客服系统，您可以通过本系统提交任何与游戏相关的问题与建议，我们的客服mm将在第一时间给您满意的答复。"
						+ "感谢您的关注与支持，祝您游戏愉快！");
		// 5dp padding on all four sides.
		introText.setPadding(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5));
		welcomeLayout.addView(introText);

		TextView separatorView = new TextView(context);
		LinearLayout.LayoutParams separatorLp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		separatorLp.rightMargin = DensityUtil.dpToPx(context, 10);
		separatorLp.leftMargin = DensityUtil.dpToPx(context, 10);
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.LINE);
		// A 1dp stroke drawn as 5dp dashes with 2dp gaps in light blue; LINE shape draws it across
		// the view's width.
		gd.setStroke(DensityUtil.dpToPx(context, 1), Color.rgb(138, 175, 211), DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 2));
		separatorView.setBackgroundDrawable(gd);
		welcomeLayout.addView(separatorView, separatorLp);

		// A FrameLayout stacks the list and the hint overlay in the same area.
		FrameLayout listContainer = new FrameLayout(context);
		LinearLayout.LayoutParams areaLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// With weight 1, this area takes whatever height the title, welcome block, input bar and
		// banner leave over.
		areaLp.weight = 1;
		this.addView(listContainer, areaLp);

		messageList = new ListView(context);
		// The background, cache hint, selector and dividers are all cleared, so rows draw on the
		// screen's grey with no press highlight or separator lines.
		messageList.setBackgroundDrawable(null);
		messageList.setCacheColorHint(0);
		messageList.setSelector(android.R.color.transparent);
		messageList.setDivider(null);
		// ALWAYS_SCROLL moves the list to the bottom whenever the adapter reports a change.
		messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		messageList.setId(4);
		messageList.setAdapter(adapter);
		// Starts the list at the position just past the last item, so the first display is at the
		// end of the existing messages.
		messageList.setSelectionFromTop(messages.size(), 0);
		listContainer.addView(messageList, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// Starts INVISIBLE. 0x8a000000 is black at alpha 0x8a (about 54%), laid over the top of
		// the list; callers change hintText and the visibility.
		hintOverlay = new LinearLayout(context);
		hintOverlay.setGravity(Gravity.CENTER);
		hintOverlay.setVisibility(View.INVISIBLE);
		hintOverlay.setBackgroundColor(0x8a000000);
		hintText = new TextView(context);
		hintText.setText("提示");
		hintText.setGravity(Gravity.CENTER);
		hintText.setTextSize(14);
		hintOverlay.addView(hintText, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Added after the list, so the overlay draws above it.
		listContainer.addView(hintOverlay, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		/********************* 添加一个输入栏 *********************/
		inputBar = new LinearLayout(context);
		inputBar.setOrientation(LinearLayout.HORIZONTAL);
		inputBar.setId(2);
		inputBar.setGravity(Gravity.CENTER);
		areaLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(context, 50));
		inputBar.setBackgroundColor(Color.WHITE);
		this.addView(inputBar, areaLp);

		ImageView helpIcon = new ImageView(context);
		// Id 33 identifies help-icon clicks in the forwarded listener.
		helpIcon.setId(33);
		helpIcon.setOnClickListener(this);
		helpIcon.setBackgroundDrawable(ImageCache.getInstance().loadDrawable(context, "help.png"));
		// Not focusable in touch mode, so a tap clicks at once and leaves focus in inputEdit.
		helpIcon.setFocusable(true);
		helpIcon.setFocusableInTouchMode(false);
		LinearLayout.LayoutParams helpLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		helpLp.rightMargin = DensityUtil.dpToPx(context, 11);
		helpLp.leftMargin = DensityUtil.dpToPx(context, 14);
		inputBar.addView(helpIcon, helpLp);
		// 输入栏
		inputEdit = new EditText(context);
		inputEdit.setTextSize(16);
		inputEdit.setSingleLine(false);

		inputEdit.setHint("请输入你的问题？");
		inputEdit.setGravity(Gravity.CENTER_VERTICAL);
		inputEdit.setPadding(DensityUtil.dpToPx(context, 10), 0, 0, 0);
		inputEdit.setBackgroundDrawable(ImageCache.getInstance().loadNinePatchDrawable(context,
				"sms_embeded_text_editor_bg.9.png"));
		inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				120) });
		LinearLayout.LayoutParams inputLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DensityUtil.scaleSize(context, 50));
		// Weight 1 with a wrapped width lets the field take all horizontal space left between the
		// help icon and the send button.
		inputLp.weight = 1;
		inputBar.addView(inputEdit, inputLp);
		/********************* 添加提交按钮到输入栏 *********************/
		Button submitButton = new Button(context);
		LinearLayout.LayoutParams submitButtonLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		submitButtonLp.leftMargin = DensityUtil.dpToPx(context, 10);
		submitButtonLp.rightMargin = DensityUtil.dpToPx(context, 14);

		// The same green is passed for both colors, so pressing does not change the button's look.
		submitButton.setBackgroundDrawable(ImageCache.createSimpleSelector(context, 0xff7cb600, 0xff7cb600, 7));
		submitButton.setText("发送");
		submitButton.setTextColor(0xff375101);
		submitButton.setPadding(DensityUtil.dpToPx(context, 15), DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 15), DensityUtil.dpToPx(context, 5));
		submitButton.setGravity(Gravity.CENTER);
		submitButton.setTextSize(16);
		submitButton.setTextColor(Color.WHITE);
		// Id 31 marks send clicks for the forwarded listener.
		submitButton.setId(31);
		submitButton.setOnClickListener(this);
		inputBar.addView(submitButton, submitButtonLp);

		// The same welcome text on a dark, 0xdd-alpha background, added last so it sits below the
		// input bar. It is GONE at first, so it takes no space until shown.
		welcomeText = new TextView(context);
		welcomeText.setPadding(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5));
		welcomeText.setTextSize(16);
		welcomeText.setTextColor(Color.WHITE);
		welcomeText.setVisibility(View.GONE);
		welcomeText.setBackgroundColor(0xdd000000);
		welcomeText
				.setText("  欢迎使用星辰互娱在线客服系统，您可以通过本系统提交任何与游戏相关的问题与建议，我们的客服mm将在第一时间给您满意的答复。"
						+ "感谢您的关注与支持，祝您游戏愉快！");
		this.addView(welcomeText, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

	}
	/**
	 * Replaces any earlier listener; passing null stops forwarding.
	 */
	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}
}
