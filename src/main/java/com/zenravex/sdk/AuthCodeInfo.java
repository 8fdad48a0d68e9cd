/*
 * Holds one authentication code together with its valid and next times and a validity flag, which
 * starts true, plus a bracketed text form of these fields.
 */
package com.zenravex.sdk;

class AuthCodeInfo {

	final BindMobilePhoneActivity activity;
	String authCode;
	boolean isValid;
	int nextTime;
	int validTime;

	AuthCodeInfo(BindMobilePhoneActivity activity) {
		this.activity = activity;
		isValid = true;
	}

	public String toString() {
		return (new StringBuilder()).append("AuthCodeInfo:[")
				.append("authCode = ").append(authCode).append(",")
				.append("validTime=").append(validTime).append(",")
				.append("nextTime=").append(nextTime).append(",")
				.append("isValid=").append(isValid).append("]").toString();
	}
}
