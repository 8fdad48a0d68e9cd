/*
 * Adapts a list of ChatMessage objects into ChatItemView rows. Each row holds both a left and a
 * right layout: type 0 shows the left one with name, time and content, and type 1 shows the right
 * one with time and content. States 3 and 4 choose bubble and text colours, and on the right side
 * state 4 shows the warning icon while state 3 hides it. One CopyDialog per adapter is shared by
 * every row's long-press listeners.
 */
package com.zenravex.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenravex.sdk.model.ChatMessage;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;
import com.zenravex.sdk.util.Logger2;
import com.zenravex.sdk.util.StringUtil;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
	static String TAG = ChatAdapter.class.getSimpleName();
	Context context;
	private List messages;
	/**
	 * Built once with the adapter; the long-click listeners reach it through
	 * itemView.adapter.dialog and rebind its copy button on each press.
	 */
	CopyDialog dialog;

	public ChatAdapter(Context context, List messages) {
		this.context = context;
		this.messages = messages;
		dialog = new CopyDialog(this,context);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ChatMessage message = (ChatMessage) messages.get(position);

		ChatItemView itemView = (ChatItemView) convertView;
		if (itemView == null) {
			Logger2.log(TAG, "convertView-----------------");
			itemView = new ChatItemView(this, context);

		}
		// A type other than 0 or 1 changes neither layout, so a reused row keeps whatever its
		// earlier message set.
		if (message.getType() == 0) {
			itemView.leftLayout.setVisibility(View.VISIBLE);
			itemView.rightLayout.setVisibility(View.GONE);

			if (StringUtil.isBlank(message.getTime())) {
				itemView.timeText.setVisibility(View.GONE);
			} else {
				itemView.timeText.setVisibility(View.VISIBLE);

			}

			// States other than 3 and 4 leave the bubble and colours from the recycled row's
			// earlier message.
			if (message.state == 3) {
				itemView.leftBubble.setBackgroundDrawable(ImageCache
						.getInstance().loadNinePatchDrawable(context,
								"chatfrom_bg_normal.9.png"));
				itemView.contentText.setTextColor(0xff002353);
				itemView.nameText.setTextColor(0xff00429d);
			}

			if (message.state == 4) {
				itemView.leftBubble.setBackgroundDrawable(ImageCache
						.getInstance().loadNinePatchDrawable(context,
								"chatfrom_bg_normal.9.png"));
				itemView.contentText.setTextColor(0xff1e1e1e);
				itemView.nameText.setTextColor(0xff1e1e1e);
			}

			itemView.contentText.setText(message.getContent());

			itemView.timeText.setText(message.getTime());
			itemView.nameText.setText(message.getName());
		}

		if (message.getType() == 1) {
			itemView.leftLayout.setVisibility(View.GONE);
			itemView.rightLayout.setVisibility(View.VISIBLE);

			// A null or empty time hides the right-hand time text.
			if (message.getTime() == null || message.getTime().equals("")) {
				itemView.rightTimeText.setVisibility(View.GONE);
			} else {
				itemView.rightTimeText.setVisibility(View.VISIBLE);

			}

			if (message.state == 3) {
				itemView.rightBubble.setBackgroundDrawable(ImageCache
						.getInstance().loadNinePatchDrawable(context,
								"chatto_bg_normal.9.png"));
				itemView.rightContentText.setTextColor(0xff235800);
				itemView.warningIcon.setVisibility(View.GONE);
			}
			if (message.state == 4) {
				itemView.rightBubble.setBackgroundDrawable(ImageCache
						.getInstance().loadNinePatchDrawable(context,
								"chatto_bg_normal.9.png"));
				itemView.rightContentText.setTextColor(0xff5f5f5f);
				itemView.warningIcon.setVisibility(View.VISIBLE);
			}

			itemView.rightContentText.setText(message.getContent());
			itemView.rightTimeText.setText(message.getTime());
		}

		// 5 dp gap above each row.
		itemView.setPadding(0, DensityUtil.dpToPx(context, 5), 0, 0);

		return itemView;
	}



}
