package com.zenravex.sdk;

/**
 * The login result that the game's Handler receives as msg.obj: statusCode 0 on success (with
 * userName, timestamp and sign), -1 on failure, -2 when the user backs out.
 */
public class LoginCallbackInfo {
	public int statusCode;
	public String userName;
	public long timestamp;
	public String sign;

	@Override
	public String toString() {
		return "LoginCallbackInfo [statusCode=" + statusCode + ", userName=" + userName
				+ ", timestamp=" + timestamp + ", sign=" + sign + "]";
	}
}
