package com.zenravex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenravex.sdk.ui.NoticeView;

/**
 * Shows the notice view and closes when its button is pressed.
 */
public class NoticeActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NoticeView noticeView = new NoticeView(this);
		noticeView.setClickListener(this);
		setContentView(noticeView);
	}

	@Override
	public void onClick(View v) {
		int idNum = v.getId();
		switch (idNum) {
		// Id 105 is the only click that closes the screen. Other ids are ignored.
		case 105:
			finish();
			break;
		default:
			break;
		}
	}

}
