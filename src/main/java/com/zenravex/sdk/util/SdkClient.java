/*
 * Sends the SDK's account, payment, notice and device requests to remote HTTP endpoints and turns
 * the replies into beans or decoded JSON strings. Most request methods build a JSONObject from
 * device info, the current session and a request bean, then call buildRequestUrl and
 * postWithRetry, which encodes and compresses the body. The reply goes to decodeResponse, which
 * gunzips and decodes it before JsonBeanParser reads keyed beans from it. The mutable session
 * field is shared by all calls: login, register, quick login and reset replace it, ensureSession
 * fills it before order calls, and saveSession persists it, while login state and basic data are
 * written to static fields of ZenraVexAppService.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.model.AccountItem;
import com.zenravex.sdk.model.AccountRequest;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.model.BasicData;
import com.zenravex.sdk.model.ChargeOrder;
import com.zenravex.sdk.model.DeviceInfo;
import com.zenravex.sdk.model.FeedbackRequest;
import com.zenravex.sdk.model.NoticeInfo;
import com.zenravex.sdk.model.RechargeRequest;
import com.zenravex.sdk.model.UserActionRequest;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk 请求类
 */
public class SdkClient{

	private static String TAG = SdkClient.class.getSimpleName();
	private Context appContext;
	private static SdkClient instance;
	/**
	 * Created in the constructor and included in every body built by buildDeviceJson or
	 * buildSessionJson; getAddressInfo recreates it if it has been set to null.
	 */
	public DeviceInfo deviceInfo;
	/**
	 * The account sent in request bodies; null until a login-type call or ensureSession sets it,
	 * and many methods overwrite it with temporary or server-returned accounts, so calls on one
	 * instance share it.
	 */
	public AccountItem session = null;

	/**
	 * Only the application context is kept, which outlives any activity passed in; device info is
	 * collected once here.
	 */
	private SdkClient(Context context) {
		appContext = context.getApplicationContext();
		deviceInfo = new DeviceInfo(context);
		Logger2.log(TAG, "mDeviceProperties---->" + deviceInfo.toJson().toString());
	}

	/**
	 * Lazily creates one shared instance; the first caller's context is used and contexts passed
	 * later are ignored.
	 */
	public static SdkClient getInstance(Context context) {
		if (instance == null) {
			instance = new SdkClient(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Appends requestId and the fixed a and b parameters as a query string. HashMap keeps no
	 * insertion order, so requestId 15 yields the three pairs, such as ?requestId=15&a=2&b=1, in
	 * whatever order the map iterates.
	 */
	private String buildRequestUrl(String url, int requestId) {
		String resultUrl = url;
		Map<String, Integer> params = new HashMap<String, Integer>();
		params.put("requestId", requestId);
		params.put("a", 2);
		params.put("b", 1);

		if (params != null) {
			StringBuffer sb = null;
			Set<String> keySet = params.keySet();

			int paramValue;
			for (String keyName : keySet) {
				paramValue = params.get(keyName);
				if (null == sb) {
					sb = new StringBuffer();
					sb.append("?");
				} else {
					sb.append("&");
				}

				sb.append(keyName);
				sb.append("=");
				sb.append(paramValue);
			}

			resultUrl += sb.toString();
		}

		Logger2.log(TAG, "请求URL------->" + resultUrl);
		return resultUrl;
	}

	/**
	 * Reads a gzip stream in 1024-byte chunks into memory and returns all bytes; returns null for
	 * a null stream or on any IOException, including input that is not gzip. Closing the gzip
	 * stream also closes the given stream.
	 */
	public static byte[] decompress(InputStream in) {
		byte[] output = null;
		if (in != null) {
			try {
				GZIPInputStream gzip = new GZIPInputStream(in);
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				int numBytesReaded;
				byte[] buf = new byte[1024];
				while ((numBytesReaded = gzip.read(buf)) > 0) {
					out.write(buf, 0, numBytesReaded);
				}

				gzip.close();
				out.close();
				output = out.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return output;
	}

	/**
	 * Posts content to url at most twice and returns the body stream of the first 200 response;
	 * returns null if the client cannot be created, the url is empty or both attempts fail.
	 */
	private InputStream postWithRetry(String url, String content) {
		InputStream in = null;

		HttpClient mClient = NetworkUtil.createHttpClient(appContext);

		if (mClient != null && !TextUtils.isEmpty(url)) {
			HttpPost mPost = new HttpPost(url);

			Logger2.log(TAG, "--->" + url);
			mPost.setHeader("Content-Type", "text/json");
			if (content != null) {
				Logger2.log(TAG, "请求json--->" + content);
				try {
					// The body is the Encrypt2-encoded content, then compressed by Encrypt2 into
					// the byte array that becomes the entity.
					String base64Content = Encrypt2.encode(content, "2");
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					Encrypt2.compress(out, base64Content, "1");
					ByteArrayEntity postEntity = new ByteArrayEntity(out.toByteArray());
					mPost.setEntity(postEntity);
				} catch (Exception e) {
					// If encoding fails the request is still sent, with no body and the exception
					// message in a header.
					mPost.setHeader("zenravexEx", e.getMessage());
					if (Logger2.debug) e.printStackTrace();
				}
			}

			// A 500 ms pause follows every attempt that did not get a 200, including the last, so
			// a full failure costs about one second plus network time.
			int i = 0;
			for (; i < 2; i++) {
				try {
					HttpResponse response = mClient.execute(mPost);
					int status = response.getStatusLine().getStatusCode();
					Logger2.log(TAG, "status == " + status);
					if (status == HttpStatus.SC_OK) {
						in = response.getEntity().getContent();
						break;
					}
				} catch (ClientProtocolException e) {
					Logger2.log(TAG, "e-->ClientProtocolException");
					if (Logger2.debug) e.printStackTrace();
				} catch (IOException e) {
					if (Logger2.debug) e.printStackTrace();
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					Logger2.log(TAG, "e-->InterruptedException");
					if (Logger2.debug) e.printStackTrace();
				}
			}
		}

		return in;
	}

	/**
	 * Gunzips the stream, reads it as UTF-8 and decodes it with Encrypt2; returns null when the
	 * stream is null, empty or not gzip, or when decoding throws.
	 */
	private String decodeResponse(InputStream in) {
		String result = null;
		if (in != null) {
			byte[] data = decompress(in);
			if (data != null && data.length > 0) {
				String res = null;
				try {
					res = new String(data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					if (Logger2.debug)
						e.printStackTrace();
				}

				try {
					result = Encrypt2.decode(res, "2");
				} catch (Exception e) {
					if (Logger2.debug)
						e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Body for requests that carry no account: only the device info under its own key.
	 */
	private JSONObject buildDeviceJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put(deviceInfo.getKey(), deviceInfo.toJson());
		} catch (JSONException e) {
			if (Logger2.debug)
				e.printStackTrace();
		}
		return jo;
	}

	/**
	 * Device info plus the session under their keys; the session is left out while it is null.
	 */
	private JSONObject buildSessionJson() {
		JSONObject jo = new JSONObject();
		try {
			if (session != null)
				jo.put(session.getKey(), session.toJson());
			jo.put(deviceInfo.getKey(), deviceInfo.toJson());
		} catch (JSONException e) {
			if (Logger2.debug)
				e.printStackTrace();
		}

		return jo;
	}

	/**
	 * 用于上传充值信息
	 */
	public BaseResponse pay(ChargeOrder order) {
		BaseResponse result = null;
		// pay uses session as it stands without calling ensureSession, so the account is omitted
		// when session is null.
		JSONObject jo = buildSessionJson();
		InputStream in;
		try {
			// The order goes beside the session and device info; a JSON error returns null without
			// sending anything.
			jo.put(order.getKey(), order.toJson());
		} catch (JSONException e) {
			return result;
		}

		Logger2.log(TAG, "jsonObject-->" + jo.toString());

		in = postWithRetry(
				buildRequestUrl("http://pay.vendor.example/payInterface",
						15), jo.toString());
		if (in != null) {
			String json = decodeResponse(in);
			// The BaseResponse sub-object of the reply is the result; it is null when posting,
			// decoding or parsing fails.
			result = (BaseResponse) JsonBeanParser.fromJsonKeyed(
					BaseResponse.class, json);
			Logger2.log(TAG, "发送充值结果---------->" + json);
		}
		return result;
	}

	/*
	 * 上传设备信息，获取基础数据
	 */
	public void reportOnline() {
		// Sends only device info with request id 1; on a zero code the BasicData from the same
		// reply is stored in ZenraVexAppService.sdkCallback, as getBasicData does but with nothing
		// returned.
		JSONObject jo = buildDeviceJson();
		InputStream in = postWithRetry(
				buildRequestUrl("http://sdk.vendor.example/sdkInterface",
						1), jo.toString());
		if (in != null) {
			String json = decodeResponse(in);
			Logger2.log(TAG, "online json -> " + json);
			if (json != null) {
				BaseResponse result = (BaseResponse) JsonBeanParser.fromJsonKeyed(
						BaseResponse.class, json);
				Logger2.log(TAG, "result--->" + result);

				if (null != result && result.code == 0) {
					BasicData basicData = (BasicData) JsonBeanParser
							.fromJsonKeyed(BasicData.class, json);
					if (null != basicData) {
						Logger2.log(TAG, "basicData--->" + basicData);
						ZenraVexAppService.sdkCallback = basicData;
					}
				}
			}
		}
	}

	/**
	 * When no user is logged in, ensureSession puts a temporary account built from orderKey into
	 * the body; the decoded reply is returned unparsed.
	 */
	public String queryOrder(String orderKey) {
		String orderJson = null;
		ensureSession(orderKey);
		InputStream in = postWithRetry(
				buildRequestUrl("http://pay.vendor.example/payInterface",
						13), buildSessionJson().toString());
		if (in != null) {
			orderJson = decodeResponse(in);
		}
		return orderJson;
	}

	/**
	 * 用于修改密码
	 */
	public BaseResponse changePassword(String newPwd, AccountRequest item) {
		BaseResponse baseResponse = null;
		ensureSession(null);
		String oldPwd = ZenraVexAppService.currentSession.password;
		// The session carries the encrypted old and new passwords only while the body is built;
		// the next lines restore password to the plain old value.
		session.password = ToastUtil.encrypt(ZenraVexAppService.currentSession.password);
		session.newPassword = ToastUtil.encrypt(newPwd);
		JSONObject jo = buildSessionJson();
		session.password = oldPwd;
		try {
			jo.put(item.getKey(), item.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		InputStream in = postWithRetry(
				buildRequestUrl("http://sdk.vendor.example/sdkInterface",
						7), jo.toString());
		if (in != null) {
			String json = decodeResponse(in);
			Logger2.log(TAG, "modify password json ----> " + json);
			if (json != null) {
				baseResponse = (BaseResponse) JsonBeanParser.fromJsonKeyed(
						BaseResponse.class, json);
				// On a zero code the plain new password is set in both currentSession and session
				// and saved; any other reply leaves the old password in place.
				if (baseResponse != null && baseResponse.code == 0) {
					ZenraVexAppService.currentSession.password = newPwd;
					session.password = newPwd;
					saveSession();
				} else {
					session.password = oldPwd;
				}
			}
		}
		return baseResponse;
	}

	/*
	 * 注册
	 */
	public BaseResponse register(String username, String password) {
		// Login state is cleared and session replaced by a temporary account with the encrypted
		// password; if the call fails, session keeps that temporary account.
		ZenraVexAppService.isLogin = false;
		session = new AccountItem();
		session.userName = username;
		session.password = ToastUtil.encrypt(password);

		JSONObject jo = buildSessionJson();
		// A failed post yields a null stream, which decodeResponse turns into a null json.
		String json = decodeResponse(postWithRetry(
				buildRequestUrl("http://sdk.vendor.example/sdkInterface",
						4), jo.toString()));
		Logger2.log(TAG, "register json -> " + json);
		if (json != null) {
			BaseResponse baseResponse = (BaseResponse) JsonBeanParser
					.fromJsonKeyed(BaseResponse.class, json);
			AccountItem account = (AccountItem) JsonBeanParser.fromJsonKeyed(
					AccountItem.class, json);
			if (baseResponse != null) {
				Logger2.log(TAG, "register session -> " + account);
				// Only a zero code with an account in the reply logs in: the server's account
				// becomes the session with the caller's plain password, so saveSession records
				// that password.
				if (account != null && baseResponse.code == 0) {
					session = account;
					session.password = password;
					ZenraVexAppService.currentSession = session;
					ZenraVexAppService.isLogin = true;
					saveSession();

				}
			}
			return baseResponse;
		}
		return null;
	}

	/**
	 * 用于登陆
	 */
	public BaseResponse login(String username, String password, int type) {
		// Same flow as register but with request id 5; type is not used.
		ZenraVexAppService.isLogin = false;
		session = new AccountItem();
		session.userName = username;
		session.password = ToastUtil.encrypt(password);

		JSONObject jo = buildSessionJson();
		String json = decodeResponse(postWithRetry(
				buildRequestUrl("http://sdk.vendor.example/sdkInterface",
						5), jo.toString()));
		Logger2.log(TAG, "login json -> " + json);
		if (json != null) {
			BaseResponse baseResponse = (BaseResponse) JsonBeanParser
					.fromJsonKeyed(BaseResponse.class, json);
			if (null != baseResponse) {
				AccountItem account = (AccountItem) JsonBeanParser.fromJsonKeyed(
						AccountItem.class, json);
				if (account != null && baseResponse.code == 0) {
					session = account;
					session.password = password;
					ZenraVexAppService.currentSession = session;
					ZenraVexAppService.isLogin = true;
					saveSession();

				}
				return baseResponse;
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * 找回密码重置密码
	 */
	public BaseResponse resetPassword(String userName, String password,
			AccountRequest item) {
		// Unlike login, isLogin is not cleared first; the new password is sent encrypted as
		// newPassword, and success logs the user in with it.
		session = new AccountItem();
		session.userName = userName;
		session.newPassword = ToastUtil.encrypt(password);
		JSONObject jo = buildSessionJson();
		try {
			jo.put(item.getKey(), item.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String json = decodeResponse(postWithRetry(
				buildRequestUrl("http://sdk.vendor.example/sdkInterface",
						21), jo.toString()));
		Logger2.log(TAG, "findPasswordReset -> " + json);

		if (json != null) {
			BaseResponse baseResponse = (BaseResponse) JsonBeanParser
					.fromJsonKeyed(BaseResponse.class, json);

			if (null != baseResponse) {
				AccountItem account = (AccountItem) JsonBeanParser.fromJsonKeyed(
						AccountItem.class, json);
				if (account != null && baseResponse.code == 0) {
					session = account;
					session.password = password;
					ZenraVexAppService.currentSession = session;
					ZenraVexAppService.isLogin = true;
					saveSession();

				}
				return baseResponse;
			} else {
				return null;
			}
		}
		return null;
	}

	/*
	 * 获取找回密码验证码
	 */
	public String getFindPasswordCode(int requestId, AccountRequest item) {
		// The caller chooses the request id; the decoded reply is returned as it is.
		String result = null;
		JSONObject jo = buildSessionJson();
		try {
			jo.put(item.getKey(), item.toJson());
		} catch (JSONException e) {
			return result;
		}

		String json = decodeResponse(postWithRetry(buildRequestUrl(
				"http://sdk.vendor.example/sdkInterface", requestId), jo.toString()));

		if (json != null) {
			Logger2.log(TAG, "找回密码获取验证码----->" + json);
			result = json;
		}
		return result;
	}

	/**
	 * 生成充值订单
	 */
	public String createRechargeOrder(RechargeRequest item) {
		InputStream in;
		String result = null;

		// userId serves as the key of a temporary session when nobody is logged in.
		ensureSession(item.userId);
		JSONObject jo = buildSessionJson();

		try {
			// Amount and bonus are multiplied by 100 only while the bean is serialized and divided
			// back afterwards, so a value of 6 is sent as 600 and the caller's object returns to
			// 6.
			item.amount = (item.amount) * 100;
			item.bonus = (item.bonus) * 100;
			jo.put(item.getKey(), item.toJson());
			item.amount = (item.amount) / 100;
			item.bonus = (item.bonus) / 100;
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
		Logger2.log(TAG, "jsonObject-->" + jo.toString());

		in = postWithRetry(
				buildRequestUrl("http://pay.vendor.example/payInterface",
						14), jo.toString());
		if (in != null) {
			result = decodeResponse(in);
			Logger2.log(TAG, "充值生成订单json" + result);
		}
		return result;
	}

	public String getNotice(NoticeInfo item) {
		JSONObject jo = buildDeviceJson();
		try {
			// The notice bean goes under the fixed key m, not its getKey name, beside device info
			// only.
			jo.put("m", item.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String json = decodeResponse(postWithRetry(
				buildRequestUrl("http://gg.vendor.example/ggInterface", 22),
				jo.toString()));
		if (json != null) {
			Logger2.log(TAG, "获取公告------> " + json);
		}
		return json;
	}

	/**
	 * 提交意见反馈
	 */
	public String submitFeedback(FeedbackRequest item) {
		JSONObject jo = buildSessionJson();

		try {
			// Feedback goes under the fixed key n; a serialization error is printed and the
			// request is still sent without it.
			jo.put("n", item.toJson());
		} catch (Exception e) {
			e.printStackTrace();
		}

		String json = decodeResponse(postWithRetry(
				buildRequestUrl("http://sdk.vendor.example/sdkInterface",
						23), jo.toString()));
		if (json != null) {
			Logger2.log(TAG, "意见反馈------> " + json);
		}
		return json;
	}

	/*
	 * 查看帐号是否绑定手机
	 */
	public String isBindPhone(String phone) {
		AccountItem item = new AccountItem();
		item.userName = phone;
		// The phone number is sent as the user name of a new session that replaces the current
		// one.
		session = item;
		JSONObject jo = buildSessionJson();
		String json = decodeResponse(postWithRetry(buildRequestUrl(
				"http://sdk.vendor.example/sdkInterface", 20),
				jo.toString()));
		Logger2.log(TAG, "isBindPhone json -> " + json);
		if (json != null) {
			Logger2.log("IsBindPhone", "查看帐号是否绑定---->" + json);

			BaseResponse baseResponse = (BaseResponse) JsonBeanParser
					.fromJsonKeyed(BaseResponse.class, json);
			AccountItem account = (AccountItem) JsonBeanParser.fromJsonKeyed(
					AccountItem.class, json);
			// On a zero code with an account in the reply, that account becomes both session and
			// currentSession, but isLogin is not set and nothing is saved.
			if (account != null && baseResponse.code == 0) {
				session = account;
				ZenraVexAppService.currentSession = session;
			}
		}
		return json;
	}

	public void reportUserAction(UserActionRequest item) {
		JSONObject jo = buildSessionJson();
		// A null item sends only session and device info; a serialization error cancels the
		// request, and the reply is only logged.
		if (item != null) {
			try {
				jo.put(item.getKey(), item.toJson());
			} catch (JSONException e) {
				return;
			}
		}

		InputStream in = postWithRetry(
				buildRequestUrl("http://sdk.vendor.example/sdkInterface",
						17), jo.toString());
		if (in != null) {
			String json = decodeResponse(in);
			Logger2.log(TAG, "user action json -> " + json);
		}
	}

	public BaseResponse getBasicData() {
		BaseResponse result = null;
		// Device info only, with request id 2; returns the BaseResponse and, on code 0, also
		// stores the reply's BasicData in sdkCallback.
		InputStream in = postWithRetry(
				buildRequestUrl("http://sdk.vendor.example/sdkInterface",
						2), buildDeviceJson().toString());
		if (in != null) {
			String json = decodeResponse(in);
			Logger2.log(TAG, "getBasicData -> " + json);
			if (json != null) {
				result = (BaseResponse) JsonBeanParser.fromJsonKeyed(
						BaseResponse.class, json);
				Logger2.log(TAG, "result--->" + result);
				if (null != result && result.code == 0) {
					BasicData basicData = (BasicData) JsonBeanParser.fromJsonKeyed(
							BasicData.class, json);
					if (null != basicData) {
						Logger2.log(TAG, "basicData--->" + basicData);
						ZenraVexAppService.sdkCallback = basicData;
					}
				}
			}

		}
		return result;
	}

	/**
	 * 未登录时创建临时会话，已登录时取当前登录会话
	 */
	public AccountItem ensureSession(String orderKey) {
		// Not logged in: each call makes a fresh account with id 0, sessionType 1 and the key
		// between mx markers, so "42" gives mx42mx and null gives mxnullmx. Logged in: an existing
		// session is kept unchanged, and only a null one is taken from currentSession and marked
		// sessionType 0.
		if (!ZenraVexAppService.isLoggedIn(appContext)) {
			session = new AccountItem();
			session.id = 0;
			session.userName = "mx" + orderKey + "mx";
			session.sessionType = 1;
		} else {
			if (session == null) {
				session = ZenraVexAppService.currentSession;
				session.sessionType = 0;
			}
		}
		Logger2.log(TAG, "session----->" + session.toString());
		return session;
	}

	public BaseResponse quickLogin() {
		BaseResponse result = null;
		// Login state is cleared and only set again when the reply has a zero code and an account,
		// which becomes the saved session; no password is sent from this side.
		ZenraVexAppService.isLogin = false;
		InputStream in = postWithRetry(
				buildRequestUrl("http://sdk.vendor.example/sdkInterface",
						3), buildDeviceJson().toString());
		if (in != null) {
			String json = decodeResponse(in);
			Logger2.log(TAG, "quick login json ----> " + json);
			if (json != null) {
				result = (BaseResponse) JsonBeanParser.fromJsonKeyed(
						BaseResponse.class, json);
				AccountItem account = (AccountItem) JsonBeanParser.fromJsonKeyed(
						AccountItem.class, json);
				if (result != null && result.code == 0 && account != null) {
					ZenraVexAppService.currentSession = account;
					ZenraVexAppService.isLogin = true;
					session = account;
					saveSession();
				}
			}
		}
		return result;
	}

	public List fetchYeepayList(String params) {

		// Sends a GET with the caller's pre-encoded query string and returns the body as a list of
		// lines; returns null on a non-200 status, a missing client or an I/O error.
		String url = "https://www.yeepay.com/app-merchant-proxy/command.action?"
				+ params;
		List content = new ArrayList();

		HttpClient mClient = NetworkUtil.createHttpClient(appContext);
		if (null != mClient) {
			HttpGet mHttpGet = new HttpGet(url);

			try {
				HttpResponse response = mClient.execute(mHttpGet);
				int status = response.getStatusLine().getStatusCode();

				Logger2.log(TAG, "status == " + status);

				if (status == HttpStatus.SC_OK) {

					HttpEntity entity = response.getEntity();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(entity.getContent()));

					String line;

					while ((line = reader.readLine()) != null) {
						content.add(line);
					}
					reader.close();

					Logger2.log(TAG, "易宝list----->" + content.toString());
					return content;
				}

			} catch (ClientProtocolException e) {
				Logger2.log(TAG, url + e.getMessage(), e);
			} catch (IOException e) {
				Logger2.log(TAG, url + e.getMessage(), e);
			}
		}return null;

	}

	/**
	 * 保存session
	 */
	public boolean saveSession() {
		// Needs a non-null session: the name and password go to ToastUtil.saveLastAccount and the
		// whole session to SessionStore, whose result is returned.
		SessionStore store = SessionStore.getInstance(appContext);

		ToastUtil.saveLastAccount(session.userName, session.password);
		return store.save(session);
	}

	public InputStream openStream(String adUrl) {

		InputStream in = null;
		try {
			// Opens the URL with default connection settings and hands back the raw stream for the
			// caller to read and close; returns null if the URL is malformed or the connection
			// fails.
			URL u = new URL(adUrl);

			URLConnection connection = u.openConnection();
			in = connection.getInputStream();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return in;
	}

	public String getAddressInfo() {
		if(deviceInfo == null){
			deviceInfo = new DeviceInfo(appContext);
		}
		
		String userName = null;
		int type = 1;
		// Type 0 with the user name when logged in with a current session, otherwise type 1 with a
		// null name, and putting null removes key a from the body.
		if (ZenraVexAppService.isLoggedIn(appContext)) {
			if (ZenraVexAppService.currentSession != null) {
				userName = ZenraVexAppService.currentSession.userName;
				type = 0;
			}
		}

		JSONObject jo = new JSONObject();
		try {
			jo.put("a", userName);
			jo.put("b", type);
			jo.put("c", deviceInfo.deviceId);
			jo.put("d", "1.1.5");
		} catch (JSONException e) {
		}

		// The query string is fixed here rather than built by buildRequestUrl, and a null stream
		// from a failed post decodes to null.
		InputStream in = postWithRetry(
				"http://im.vendor.example/im!getAddrInfo.ads?a=2&b=1",
				jo.toString());
		return decodeResponse(in);
	}
	
	public String getMenuList() {
		// Device info only, with request id 25; the decoded reply is returned unparsed.
		JSONObject jo = buildDeviceJson();
		String json = decodeResponse(postWithRetry(
				buildRequestUrl("http://sdk.vendor.example/sdkInterface",
						25), jo.toString()));
		if (json != null) {
			Logger2.log(TAG, "获取菜单列表------> " + json);
		}
		return json;
	}
}
