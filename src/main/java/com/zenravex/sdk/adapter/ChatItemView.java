/*
 * Builds, in code, a chat row that stacks two complete layouts in one FrameLayout. The left layout
 * shows a received message as time, avatar with name, and bubble; the right one shows a sent
 * message as time, bubble with warning icon, and avatar. ChatAdapter shows one, hides the other
 * and fills the public text, bubble and icon fields per message. Long-pressing either content text
 * opens the adapter's shared copy dialog through the matching left or right listener.
 */
package com.zenravex.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;

class ChatItemView extends FrameLayout {
	/**
	 * Supplies the context for every child view and, through the listeners, the shared copy
	 * dialog.
	 */
	final ChatAdapter adapter;
	public LinearLayout leftBubble;
	public TextView nameText;
	public TextView contentText;
	public LinearLayout leftLayout;
	public TextView timeText;
	public LinearLayout rightBubble;
	public TextView rightContentText;
	public LinearLayout rightLayout;
	public TextView rightTimeText;
	public ImageView warningIcon;
	/**
	 * Horizontal row inside the right bubble holding the warning icon and then the content text.
	 */
	public LinearLayout rightWarningRow;

	public ChatItemView(ChatAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		initViews();

	}

	/**
	 * Both builders must run before addView, since they create leftLayout and rightLayout. Right
	 * is added last and so draws above left, though the adapter shows only one.
	 */
	public void initViews() {
		buildLeftView();
		buildRightView();
		addView(leftLayout);
		addView(rightLayout);

	}

	/**
	 * Vertical column: a centred time row above a horizontal row of avatar with name and the
	 * message bubble, inset 15 dp from the left.
	 */
	public void buildLeftView() {

		// 初始化最外层
		leftLayout = new LinearLayout(adapter.context);
		leftLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout leftTimeLayout = new LinearLayout(adapter.context);
		leftTimeLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftTimeLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		timeText = new TextView(adapter.context);
		// 12 sp grey time text; the right side uses the same style.
		timeText.setTextSize(12);
		timeText.setTextColor(0xff858585);
		leftTimeLayout.addView(timeText, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// The time row spans the full width so its centre gravity centres the time text.
		leftLayout.addView(leftTimeLayout, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		// contentLayout 水平
		LinearLayout leftContentLayout = new LinearLayout(adapter.context);
		leftContentLayout.setOrientation(LinearLayout.HORIZONTAL);

		// 人像林层
		LinearLayout personLayout = new LinearLayout(adapter.context);
		personLayout.setOrientation(LinearLayout.VERTICAL);
		personLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView headView = new ImageView(adapter.context);
		// 2 dp left padding on the 40 dp square avatar.
		headView.setPadding(DensityUtil.dpToPx(adapter.context, 2), 0, 0, 0);
		headView.setImageDrawable(ImageCache.getInstance().loadDrawable(
				adapter.context, "chater_header.png"));

		LinearLayout.LayoutParams headLp = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(adapter.context, 40),
				DensityUtil.dpToPx(adapter.context, 40));
		personLayout.addView(headView, headLp);

		nameText = new TextView(adapter.context);
		nameText.setTextSize(12);
		nameText.setPadding(DensityUtil.dpToPx(adapter.context, 10), 0,
				DensityUtil.dpToPx(adapter.context, 5),
				DensityUtil.dpToPx(adapter.context, 5));

		personLayout.addView(nameText, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		leftContentLayout.addView(personLayout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		leftBubble = new LinearLayout(adapter.context);
		leftBubble.setOrientation(LinearLayout.VERTICAL);
		contentText = new TextView(adapter.context);
		// Multi-line so long messages wrap inside the bubble.
		contentText.setSingleLine(false);
		contentText.setTextSize(16);
		contentText.setPadding(DensityUtil.dpToPx(adapter.context, 10),
				DensityUtil.dpToPx(adapter.context, 8),
				DensityUtil.dpToPx(adapter.context, 5),
				DensityUtil.dpToPx(adapter.context, 10));
		leftBubble.addView(contentText);

		// The listener holds this row, so the copy later reads this row's contentText.
		contentText.setOnLongClickListener(new LeftLongClickListener(this));
		LinearLayout.LayoutParams leftBubbleLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// 8 dp left, 10 dp top and 28 dp right keep the bubble off the avatar and away from the
		// right edge.
		leftBubbleLp.setMargins(DensityUtil.dpToPx(adapter.context, 8),
				DensityUtil.dpToPx(adapter.context, 10),
				DensityUtil.dpToPx(adapter.context, 28), 0);

		leftContentLayout.addView(leftBubble, leftBubbleLp);

		LinearLayout.LayoutParams leftContentLayoutLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// 15 dp from the left edge of the row.
		leftContentLayoutLp.leftMargin = DensityUtil.dpToPx(adapter.context, 15);

		leftLayout.addView(leftContentLayout, leftContentLayoutLp);

	}

	/**
	 * Mirror of the left side, but the content row is a RelativeLayout so the avatar can pin to
	 * the right edge and the bubble can sit to its left.
	 */
	public void buildRightView() {

		// 初始化最外层
		rightLayout = new LinearLayout(adapter.context);
		rightLayout.setOrientation(LinearLayout.VERTICAL);

		// 右边一行
		LinearLayout rightTimeLayout = new LinearLayout(adapter.context);
		rightTimeLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightTimeLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		rightTimeText = new TextView(adapter.context);
		rightTimeText.setTextSize(12);
		rightTimeText.setTextColor(0xff858585);

		rightTimeLayout.addView(rightTimeText, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rightLayout.addView(rightTimeLayout, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		// contentLayout 水平

		RelativeLayout rightContentLayout = new RelativeLayout(adapter.context);

		// 人像
		LinearLayout personLayout = new LinearLayout(adapter.context);
		// Id 10 is the anchor for the bubble's LEFT_OF rule; changing one means changing the
		// other.
		personLayout.setId(10);
		personLayout.setOrientation(LinearLayout.VERTICAL);
		personLayout.setPadding(0, 0, DensityUtil.dpToPx(adapter.context, 2), 0);

		ImageView headView = new ImageView(adapter.context);
		headView.setImageDrawable(ImageCache.getInstance().loadDrawable(
				adapter.context, "phead.png"));
		personLayout.addView(headView, new LinearLayout.LayoutParams(DensityUtil.dpToPx(
				adapter.context, 40), DensityUtil.dpToPx(adapter.context, 40)));

		RelativeLayout.LayoutParams personLayoutLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		personLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightContentLayout.addView(personLayout, personLayoutLP);

		// 气泡
		rightBubble = new LinearLayout(adapter.context);
		rightBubble.setId(20);
		rightBubble.setOrientation(LinearLayout.VERTICAL);

		rightWarningRow = new LinearLayout(adapter.context);
		// Icon before text, vertically centred with it; ChatAdapter shows it only for state 4.
		rightWarningRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		rightWarningRow.setOrientation(LinearLayout.HORIZONTAL);

		// 感叹号
		warningIcon = new ImageView(adapter.context);
		warningIcon.setBackgroundDrawable(ImageCache.getInstance()
				.loadDrawable(adapter.context, "warning.png"));

		LinearLayout.LayoutParams warningIconLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 10 dp gap before the icon.
		warningIconLP.leftMargin = DensityUtil.dpToPx(adapter.context, 10);

		rightWarningRow.addView(warningIcon, warningIconLP);

		rightContentText = new TextView(adapter.context);
		rightContentText.setSingleLine(false);
		rightContentText.setPadding(DensityUtil.dpToPx(adapter.context, 10),
				DensityUtil.dpToPx(adapter.context, 8),
				DensityUtil.dpToPx(adapter.context, 10),
				DensityUtil.dpToPx(adapter.context, 10));

		LinearLayout.LayoutParams rightContentTextLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		rightContentTextLP.gravity = Gravity.LEFT;
		rightContentText.setTextSize(16);
		rightWarningRow.addView(rightContentText, rightContentTextLP);

		// Reuses the content text's params: wrap content with left gravity.
		rightBubble.addView(rightWarningRow, rightContentTextLP);

		RelativeLayout.LayoutParams rightBubbleLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Places the bubble left of view id 10, the avatar column.
		rightBubbleLp.addRule(RelativeLayout.LEFT_OF, 10);
		// 28 dp left, 10 dp top and 8 dp right, the left side's margins mirrored.
		rightBubbleLp.setMargins(DensityUtil.dpToPx(adapter.context, 28),
				DensityUtil.dpToPx(adapter.context, 10),
				DensityUtil.dpToPx(adapter.context, 8), 0);

		rightContentLayout.addView(rightBubble, rightBubbleLp);

		LinearLayout.LayoutParams rightContentLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 15 dp right margin, mirroring the left side's 15 dp left margin.
		rightContentLayoutParams.rightMargin = DensityUtil.dpToPx(
				adapter.context, 15);

		rightLayout.addView(rightContentLayout, rightContentLayoutParams);

		// The listener holds this row, so the copy later reads this row's rightContentText.
		rightContentText.setOnLongClickListener(new RightLongClickListener(
				this));

	}

}
