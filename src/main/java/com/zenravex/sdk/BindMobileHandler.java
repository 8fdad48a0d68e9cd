/*
 * Handles server replies for the phone binding screens: each message carries a JSON string in obj
 * and a request kind in what. Every reply is parsed as a BaseResponse. Then, per kind, the handler
 * updates the activity's views, the session's mobile field or its view stack, or finishes the
 * activity. A reply that arrives after the progress dialog is gone is dropped, so the dialog's
 * showing state gates all handling.
 */
package com.zenravex.sdk;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;

import com.zenravex.sdk.model.AccountRequest;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.ui.BindMobileView;
import com.zenravex.sdk.ui.DialogView;
import com.zenravex.sdk.util.JsonBeanParser;
import com.zenravex.sdk.util.Logger2;
import com.zenravex.sdk.util.ToastUtil;

/**
 * Tied to one activity, whose fields it reads and writes directly.
 */
class BindMobileHandler extends Handler {

	final BindMobilePhoneActivity activity;

	BindMobileHandler(BindMobilePhoneActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		// The check comes before dismissProgress, so a late reply after the dialog was dismissed
		// changes nothing.
		if (activity.progressDialog == null
				|| !activity.progressDialog.isShowing()) {
			return;
		}
		activity.dismissProgress();
		String json = (String) message.obj;
		BaseResponse response = (BaseResponse) JsonBeanParser.fromJsonKeyed(
				BaseResponse.class, json);
		Logger2.log(activity.logTag, "json--->" + json);
		switch (message.what) {
		default:
			break;

		case 1:
			// Case 1 parses the same JSON a second time to read the code's timing fields.
			AccountRequest request = (AccountRequest) JsonBeanParser
					.fromJsonKeyed(AccountRequest.class, json);
			if (response == null) {
				// On failure the button is re-enabled so the user can ask again.
				activity.currentView.setButtonEnabled(true);
				ToastUtil.showToast(activity, "网络繁忙，请重试");
			} else if (response.code != 0) {
				activity.currentView.setButtonEnabled(true);
				ToastUtil.showToast(
						activity,
						"".equals(response.message) ? "请重试" : response.message);
			} else {
				activity.authCodeRecord = activity.toAuthCodeRecord(request);
				Logger2.log(
						activity.logTag,
						"mAuthCodeInfo---->"
								+ activity.authCodeRecord.toString());
				if (activity.authCodeRecord != null) {
					ToastUtil.showToast(activity, "您的验证码已经发出，请注意查收信息!");
					activity.authCodeRecord.isValid = true;
					// With validTime 150, the tip reads 2分钟30秒; with 120 the seconds part is left
					// out, giving 2分钟.
					int seconds = activity.authCodeRecord.validTime % 60;
					activity.currentView
							.setTipText((new StringBuilder())
									.append("验证码为4-6位")
									.append(",")
									.append(activity.authCodeRecord.validTime / 60)
									.append("分钟")
									.append(seconds != 0 ? seconds + "秒" : "").append("内有效")
									.toString());
					activity.currentView
							.setButtonText(activity.authCodeRecord.nextTime + "秒可再获取");
					// The first countdown tick runs one second later; the runnable gets this
					// handler to reach the activity.
					activity.currentView.postDelayed(new CountdownRunnable(this), 1000L);
				} else {
					activity.currentView.setButtonEnabled(true);
				}
			}
			break;

		case 2:
		// 50001: unbinding the phone
		case 50001:
			if (response == null) {
				ToastUtil.showToast(activity, "网络繁忙，请重试");
			} else if (response.code != 0) {
				ToastUtil.showToast(
						activity,
						message.what != 50001 && "".equals(response.message) ? "绑定手机失败"
								: response.message);
			} else if (!TextUtils.isEmpty(response.message)) {
				if (message.what == 50001) {
					ZenraVexAppService.currentSession.mobile = null;
				} else {
					ZenraVexAppService.currentSession.mobile = activity.phoneNumber;
				}
				activity.viewStack.clear();
				DialogView dialogView = new DialogView(activity);
				dialogView.setListener(activity);
				if (message.what == 50001) {
					dialogView.titleView.setText("解除绑定成功");
				}
				dialogView.contentView
						.setText(TextUtils.isEmpty(response.message) ? null : Html
								.fromHtml(ToastUtil.formatHtml(response.message)));
				activity.pushView(dialogView);
			} else if (message.what == 50001) {
				ZenraVexAppService.currentSession.mobile = null;
				ToastUtil.showToast(activity, response.message);
				activity.finish();
			} else {
				ZenraVexAppService.currentSession.mobile = activity.phoneNumber;
				ToastUtil.showToast(activity, "绑定成功");
				activity.finish();
			}
			break;

		// Old phone verified: reset the resend wait so a code can be requested at once,
		// reusing the new-phone view if it exists.
		case 3:
			if (response == null) {
				ToastUtil.showToast(activity, "网络繁忙，请重试");
			} else if (response.code != 0) {
				ToastUtil.showToast(activity, response.message);
			} else {
				if (activity.authCodeRecord != null) {
					// Setting nextTime to zero lets a new code be requested at once.
					activity.authCodeRecord.nextTime = 0;
				}
				if (activity.newPhoneView == null) {
					activity.newPhoneView = new BindMobileView(activity);
				}
				
				// The listener is set on every push because the view may be reused.
				activity.newPhoneView.setListener(activity);
				activity.pushView(activity.newPhoneView);
				activity.newPhoneView.setButtonEnabled(true);
				activity.newPhoneView.setButtonText("获取验证码");
			}
			break;
		}
	}
}
