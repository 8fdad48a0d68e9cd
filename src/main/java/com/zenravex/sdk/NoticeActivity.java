/*
 * Builds the notice view at once and fills it in later: an AsyncTask fetches type-1 notices off
 * the main thread, and onPostExecute, back on the main thread, parses the reply and updates the
 * view.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.model.NoticeInfo;
import com.zenravex.sdk.ui.NoticeView;
import com.zenravex.sdk.util.JsonBeanParser;
import com.zenravex.sdk.util.SdkClient;

/**
 * Shows the notice view and closes when its button is pressed. The notice held shows until the
 * server's current one (asked for as LoginNoticeTask does) replaces it.
 */
public class NoticeActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final NoticeView noticeView = new NoticeView(this);
		noticeView.setClickListener(this);
		setContentView(noticeView);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				NoticeInfo notice = new NoticeInfo();
				notice.type = 1;
				return SdkClient.getInstance(NoticeActivity.this).getNotice(notice);
			}

			@Override
			protected void onPostExecute(String result) {
				BaseResponse response = (BaseResponse) JsonBeanParser.fromJsonKeyed(BaseResponse.class, result);
				// The notice array is parsed only when the keyed parse yields a response with code
				// 0; a null or nonzero response leaves notices null and the view unchanged.
				NoticeInfo[] notices = response != null && response.code == 0
						? (NoticeInfo[]) JsonBeanParser.fromJsonArray(NoticeInfo.class, result) : null;
				if (notices != null && notices.length >= 1) {
					// Only the first notice is used, and it is also stored app-wide in
					// ZenraVexAppService.currentNotice; an empty array changes nothing.
					ZenraVexAppService.currentNotice = notices[0];
					noticeView.setTitle(notices[0].title);
					noticeView.setMessage(notices[0].content);
				}
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 105:
			finish();
			break;
		default:
			break;
		}
	}

}
