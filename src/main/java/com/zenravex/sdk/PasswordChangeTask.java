/*
 * Submits a new password for an account request off the UI thread and reports the outcome on the
 * UI thread. doInBackground passes the work to submitNewPassword, which calls
 * SdkClient.changePassword with the password and request given to the constructor. onPostExecute
 * passes the response to handleResult, which picks the toast and, on success, resets the
 * activity's input field and finishes the activity.
 */
package com.zenravex.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.model.AccountRequest;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.ui.DialogFactory;
import com.zenravex.sdk.util.SdkClient;
import com.zenravex.sdk.util.ToastUtil;

class PasswordChangeTask extends
		AsyncTask<Void, Void, BaseResponse> {
	private AccountRequest request;
	private Context context;
	final BindMobilePhoneActivity activity;
	private String password;

	private Dialog progressDialog;

	public PasswordChangeTask(BindMobilePhoneActivity activity,
                              String password, Context context, AccountRequest request) {
		super();
		this.activity = activity;
		this.context = context;
		this.password = password;
		this.request = request;
		progressDialog = DialogFactory.createDialog(context, "正在提交...", false);

	}

	protected BaseResponse submitNewPassword(Void... params) {
		SdkClient sdkClient = SdkClient.getInstance(context);
		BaseResponse  response = sdkClient.changePassword(password, request);
		
		progressDialog.dismiss();
		return response;
		
	}

	/**
	 * Only code 0 finishes the activity. A non-zero code shows the server's own message, and a
	 * null response shows a generic failure toast, leaving the screen open for another try.
	 */
	protected void handleResult(BaseResponse response) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();

		}
		if (response != null) {
			if (response.code == 0) {
				ToastUtil.show(context, "修改成功");
				// Clears the entered password and restores the hint before finishing.
				activity.unbindView.inputView.setText("");
				activity.unbindView.inputView.setHint("新密码");
				activity.finish();
			}else {
				ToastUtil.show(context, response.message);
			}
			
		} else {
			ToastUtil.show(context, "修改密码失败");
			
		}
		super.onPostExecute(response);
	}

	@Override
	protected BaseResponse doInBackground(Void... params) {
		return submitNewPassword(params);
	}

	@Override
	protected void onPostExecute(BaseResponse result) {
		
		handleResult(result);
	}

}
