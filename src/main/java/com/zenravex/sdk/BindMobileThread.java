/*
 * Runs a code request off the calling thread: the request and its type go to the shared client,
 * and the returned JSON is logged and then handed back to the activity's handler.
 */
package com.zenravex.sdk;

import com.zenravex.sdk.model.AccountRequest;
import com.zenravex.sdk.util.Logger2;
import com.zenravex.sdk.util.SdkClient;

class BindMobileThread extends Thread {

	final BindMobilePhoneActivity activity;
	private AccountRequest request;
	private int requestType;
	private int messageWhat;

	public BindMobileThread(BindMobilePhoneActivity activity,
			AccountRequest request, int requestType, int messageWhat) {
		super();
		this.activity = activity;
		this.request = request;
		this.requestType = requestType;
		this.messageWhat = messageWhat;
	}

	public void run() {
		SdkClient client = SdkClient.getInstance(activity);
		String json = client.getFindPasswordCode(requestType, request);
		Logger2.log(activity.logTag, (new StringBuilder())
				.append("BindMobileThread json -> ").append(json).toString());
		// The JSON travels as the message object under the caller's what code, so any parsing
		// happens on the handler's thread rather than here.
		activity.handler.obtainMessage(messageWhat, json).sendToTarget();
	}

}
