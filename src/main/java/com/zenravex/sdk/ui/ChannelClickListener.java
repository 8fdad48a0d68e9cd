/*
 * Handles taps on the channel list. It keeps at most one ChannelItemView highlighted and writes
 * the tapped entry from the shared items list into the panel's state as the current channel.
 */
package com.zenravex.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zenravex.sdk.model.Channel;

import java.util.List;

class ChannelClickListener implements AdapterView.OnItemClickListener {

	ChannelItemView selectedView;
	final ChannelPanel panel;
	boolean enabled;
	private List items;

	public ChannelClickListener(ChannelPanel panel, List items) {
		this.panel = panel;
		enabled = true;
		this.items = items;	
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// Restores the previously tapped row to the label color that ChannelItemView starts with.
		if (selectedView != null) {
			selectedView.setTextColor(0xff999999);
		}
		ChannelItemView itemView = (ChannelItemView)view;
		itemView.setTextColor(0xff7cb600);
		selectedView = itemView;
		panel.state.mCurrentChannel  = (Channel) items.get(position);

	}

}
