/*
 * Builds the channel-choice screen top to bottom: title bar, order text, a list of channel names
 * filling the middle, and a next button. The charge state object supplies the order name, is
 * passed to the title bar, and is the next button's click listener, telling that button apart by
 * ID_NEXT.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.model.Channel;
import com.zenravex.sdk.util.DensityUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 充值渠道选择: the order, the channels the server offers (ChannelClickListener records the
 * picked one on state.mCurrentChannel) and a next button that reports to the state's listener.
 */
public class ChannelPanel extends LinearLayout {
	public Context context;
	public ChargeActivityImlp state;
	public ListView listView;
	public Button nextButton;

	public ChannelPanel(Context context, ChargeActivityImlp state, Channel[] channels, String notice) {
		super(context);
		this.context = context;
		this.state = state;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.rgb(239, 239, 239));
		addView(MenuView.createTitleBar(context, "充值中心", state), LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(context, 50));
		TextView orderText = new TextView(context);
		orderText.setTextColor(Color.rgb(82, 82, 82));
		// The notice line appears only when notice is non-empty, so the text runs two lines
		// without it and three with it.
		orderText.setText("商品：" + state.mChargeData.orderName
				+ (TextUtils.isEmpty(notice) ? "" : "\n" + notice) + "\n请选择支付方式：");
		int p = DensityUtil.dpToPx(context, 10);
		orderText.setPadding(p, p, p, p);
		addView(orderText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// channels must be non-null; Arrays.asList wraps the array without copying, and the
		// adapter and click listener share this one list.
		final List items = Arrays.asList(channels);
		listView = new ListView(context);
		listView.setAdapter(new BaseAdapter() {
			public int getCount() {
				return items.size();
			}

			public Object getItem(int position) {
				return items.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are reused through convertView; the cast holds because this adapter only
				// ever creates ChannelItemView rows.
				ChannelItemView itemView = (ChannelItemView) convertView;
				if (itemView == null) {
					itemView = new ChannelItemView(ChannelPanel.this, ChannelPanel.this.context);
				}
				itemView.setText(((Channel) items.get(position)).name);
				return itemView;
			}
		});
		listView.setOnItemClickListener(new ChannelClickListener(this, items));
		// Height 0 with weight 1 gives the list all space left between the text and the button,
		// keeping the button at the bottom.
		LinearLayout.LayoutParams listLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		listLp.weight = 1;
		addView(listView, listLp);

		nextButton = new Button(context);
		nextButton.setText("下一步");
		nextButton.setId(ChargeActivityImlp.ID_NEXT);
		nextButton.setOnClickListener(state);
		addView(nextButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
}
