/*
 * Fetches the login notice before auto-login. Each path ends by either showing a notice or calling
 * activity.autoLogin. A null reply, a failed parse, a non-zero code, an empty array, or a notice
 * already recorded as shown all lead to auto-login.
 */
package com.zenravex.sdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.model.NoticeInfo;
import com.zenravex.sdk.util.JsonBeanParser;
import com.zenravex.sdk.util.Logger2;
import com.zenravex.sdk.util.SdkClient;
import com.zenravex.sdk.util.ToastUtil;

public class LoginNoticeTask extends AsyncTask<Void, Void, String> {
	private LoginActivityImpl activity;
	private NoticeInfo notice;
	private Context context;

	public LoginNoticeTask(LoginActivityImpl activity,NoticeInfo notice) {
		this.activity = activity;
		this.notice = notice;
	}
	
	protected String doInBackground(Void... arg0) {
		return SdkClient.getInstance(activity.mActivity)
				.getNotice(notice);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result == null) {
			activity.autoLogin();
			return;
		}

		NoticeInfo[] notices = null;
		BaseResponse response = (BaseResponse) JsonBeanParser
				.fromJsonKeyed(BaseResponse.class, result);
		if (response != null && response.code == 0) {
			notices = (NoticeInfo[]) JsonBeanParser.fromJsonArray(NoticeInfo.class, result);
		}
		if (notices != null && notices.length >= 1) {
			// The first notice is kept in a static field whether or not it is shown now.
			ZenraVexAppService.currentNotice=notices[0];
			if (!ToastUtil.isNoticeShown(activity.mActivity, "/zenravex/data/notice/loginNotice.dat","login_notice_id",notices[0].id+"")) {
				// When the notice is shown, auto-login is not started here, and the dialog is
				// hidden only after the notice view is up.
				activity.showNotice(notices[0]);
				activity.hideDialog();
			} else {
				activity.autoLogin();
			}

			Logger2.log("GetNoticeTask", "notice----->" + notices[0].toString());
		} else {
			activity.autoLogin();
		}
	}
}
