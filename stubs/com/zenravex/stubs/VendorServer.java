/*
 * Each exchange goes through handle, which either reads a PNG from disk for an /icon/ path or
 * gunzips and decodes the body, then picks a reply under the instance lock: the address lookup for
 * the chat path, otherwise the requestId query value is passed to answer's switch, whose handler
 * methods build the reply from status, with and withArray. Ids without a case get status 1, and
 * any exception inside handle's try ends in an empty 404. The add methods and codeFor take the
 * same lock as request handling, so tests can edit the maps while the SDK is calling. A code
 * stored by sendCode is removed by the first useCode that matches it.
 */
package com.zenravex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.model.AccountItem;
import com.zenravex.sdk.model.AccountRequest;
import com.zenravex.sdk.model.BasicData;
import com.zenravex.sdk.model.Channel;
import com.zenravex.sdk.model.ChargeOrder;
import com.zenravex.sdk.model.DeviceInfo;
import com.zenravex.sdk.model.FeedbackRequest;
import com.zenravex.sdk.model.ImageMessage;
import com.zenravex.sdk.model.NoticeInfo;
import com.zenravex.sdk.model.RechargeRequest;
import com.zenravex.sdk.model.UserActionRequest;
import com.zenravex.sdk.protocol.JsonBean;
import com.zenravex.sdk.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the vendor's HTTP servers (not the real ones): one com.sun.net.httpserver server on
 * 127.0.0.1 that the SDK reaches as its HTTP proxy (useAsProxy sets http.proxyHost/http.proxyPort),
 * so it receives the absolute URLs sdk/pay/gg.vendor.example/...Interface?requestId=N and
 * im.vendor.example/im!getAddrInfo.ads. Bodies both ways are gzip(Encrypt2 Base64(json)); requests
 * are read and replies written with the SDK's own model beans under their keys, the status under "r".
 * Everything (accounts, sessions, codes, bindings, notices, menu, channels, orders, feedback) lives
 * in memory. A verification code is printed to the console instead of being sent by SMS, and tests
 * read it with codeFor(phone). Menu icons are served from src/main/assets/douwan_res under /icon/.
 * Run: java com.zenravex.stubs.VendorServer [port]
 */
public class VendorServer implements HttpHandler {
	private final HttpServer server;
	private final Random random = new Random();
	public final Map<String, AccountItem> accounts = new HashMap<String, AccountItem>();
	public final Map<String, String> sessions = new HashMap<String, String>();
	public final Map<String, String> codes = new HashMap<String, String>();
	public final Map<String, DeviceInfo> devices = new HashMap<String, DeviceInfo>();
	public final Map<String, String> deviceAccounts = new HashMap<String, String>();
	public final List<NoticeInfo> notices = new ArrayList<NoticeInfo>();
	public final List<ImageMessage> menu = new ArrayList<ImageMessage>();
	public final List<Channel> channels = new ArrayList<Channel>();
	public final Map<String, ChargeOrder> orders = new HashMap<String, ChargeOrder>();
	/** The game's order as request 14 sent it, by the order id created for it. */
	public final Map<String, RechargeRequest> orderRequests = new HashMap<String, RechargeRequest>();
	public final List<FeedbackRequest> feedback = new ArrayList<FeedbackRequest>();
	public final List<UserActionRequest> actions = new ArrayList<UserActionRequest>();
	public String servicePhone = "400-800-1234";
	public String smsNumber = "10690001";
	/** 1 asks accounts without a bound phone to bind one after login. */
	public int bindMobileFlag;
	private int chatPort = -1;
	private int nextId = 1000;

	public VendorServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
		addMenu(1, "用户信息", "phead.png", 1, null);
		addMenu(2, "账号安全", "warning.png", 1, null);
		addMenu(3, "客服系统", "help.png", 1, null);
		addMenu(4, "公告", "horn.png", 1, null);
		addMenu(6, "意见反馈", "chater_header.png", 1, null);
		addChannel(2, "支付宝", "10,30,50,100");
		addChannel(3, "银联卡", "10,50,100");
		addChannel(6, "短信支付", "5,10");
		addChannel(9, "平台币", "1,10");
	}

	public static void main(String[] args) throws IOException {
		VendorServer s = new VendorServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("VendorServer on 127.0.0.1:" + s.getPort());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Points the platform proxy setting, and so every SDK request, at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	public void setChatPort(int port) {
		chatPort = port;
	}

	/** The last code "sent" to the phone, or null. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	public synchronized void addNotice(int type, String title, String content) {
		NoticeInfo n = new NoticeInfo();
		n.id = ++nextId;
		n.type = type;
		n.title = title;
		n.content = content;
		// Listed newest first, so the last notice posted is the first of a reply.
		notices.add(0, n);
	}

	public synchronized void addMenu(int menuId, String name, String icon, int type, String linkUrl) {
		ImageMessage m = new ImageMessage();
		m.menuId = menuId;
		m.name = name;
		m.url = "http://gg.vendor.example/icon/" + icon;
		m.type = type;
		m.linkUrl = linkUrl;
		menu.add(m);
	}

	public synchronized void addChannel(int channelId, String name, String amounts) {
		Channel c = new Channel();
		c.channelId = channelId;
		c.name = name;
		c.amounts = amounts;
		channels.add(c);
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] out;
		String type = "text/json";
		try {
			if (path.startsWith("/icon/")) {
				out = Files.readAllBytes(new File("src/main/assets/douwan_res", path.substring(6)).toPath());
				type = "image/png";
			} else {
				JSONObject req = new JSONObject(Encrypt2.decode(new String(gunzip(ex.getRequestBody()), "UTF-8"), "2"));
				JSONObject reply;
				synchronized (this) {
					reply = path.endsWith("im!getAddrInfo.ads") ? address(req) : answer(requestId(ex), req);
				}
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				Encrypt2.compress(bytes, Encrypt2.encode(reply.toString(), "2"), "1");
				out = bytes.toByteArray();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static int requestId(HttpExchange ex) {
		for (String p : ex.getRequestURI().getQuery().split("&")) {
			if (p.startsWith("requestId=")) {
				return Integer.parseInt(p.substring(10));
			}
		}
		return -1;
	}

	private static byte[] gunzip(InputStream in) throws IOException {
		GZIPInputStream gz = new GZIPInputStream(in);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = gz.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	JSONObject answer(int id, JSONObject req) throws Exception {
		switch (id) {
		case 1: return online(req);
		case 2: return basicData(req);
		case 3: return quickLogin(req);
		case 4: return register(req);
		case 5: return login(req);
		case 7: return changePassword(req);
		case 8: return bindPhone(req);
		case 9: return sendCode(req);
		case 10: return unbindPhone(req);
		case 11: return verifyOldPhone(req);
		case 13: return queryOrder(req);
		case 14: return createOrder(req);
		case 15: return payResult(req);
		case 17: return userAction(req);
		case 20: return isBindPhone(req);
		case 21: return resetPassword(req);
		case 22: return notice(req);
		case 23: return feedback(req);
		case 25: return menuList(req);
		default: return status(1, "未知请求");
		}
	}

	// ---- replies ----

	static JSONObject status(int code, String message) throws JSONException {
		JSONObject r = new JSONObject();
		r.put("a", code);
		r.put("b", message);
		return new JSONObject().put("r", r);
	}

	static JSONObject with(JSONObject reply, JsonBean bean) throws JSONException {
		return reply.put(bean.getKey(), bean.toJson());
	}

	static JSONObject withArray(JSONObject reply, String key, List<? extends JsonBean> beans) throws JSONException {
		JSONArray array = new JSONArray();
		for (JsonBean b : beans) {
			array.put(b.toJson());
		}
		return reply.put(key, array);
	}

	/** The bean the request holds under the bean's key, or an empty bean. */
	static <T extends JsonBean> T read(JSONObject req, Class<T> type) throws Exception {
		T bean = type.newInstance();
		JSONObject json = req.optJSONObject(bean.getKey());
		bean.parse(json == null ? new JSONObject() : json);
		return bean;
	}

	private AccountItem account(JSONObject req) throws Exception {
		return accounts.get(read(req, AccountItem.class).userName);
	}

	/** The account as the client sees it after a login: no password, a new session sign. */
	private AccountItem session(AccountItem a, String deviceId) {
		AccountItem s = new AccountItem();
		s.id = a.id;
		s.userName = a.userName;
		s.mobile = s.boundPhone = a.boundPhone;
		s.timestamp = System.currentTimeMillis() / 1000;
		s.sign = Long.toHexString(random.nextLong());
		s.bindMobileFlag = a.boundPhone.length() == 0 ? bindMobileFlag : 0;
		sessions.put(s.sign, a.userName);
		if (deviceId != null) {
			deviceAccounts.put(deviceId, a.userName);
		}
		return s;
	}

	private AccountItem create(String userName, String password) {
		AccountItem a = new AccountItem();
		a.id = ++nextId;
		a.userName = userName;
		a.password = password;
		accounts.put(userName, a);
		return a;
	}

	/** Checks and uses up the code sent to the phone. */
	private boolean useCode(String phone, String code) {
		if (code == null || code.length() == 0 || !code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	// ---- one method a request id ----

	JSONObject online(JSONObject req) throws Exception {
		DeviceInfo d = read(req, DeviceInfo.class);
		devices.put(d.deviceId, d);
		return basicData(req);
	}

	JSONObject basicData(JSONObject req) throws Exception {
		DeviceInfo d = read(req, DeviceInfo.class);
		BasicData b = new BasicData();
		b.servicePhone = servicePhone;
		b.mobile = smsNumber;
		b.checkCode = "ZX" + Math.abs(String.valueOf(d.deviceId).hashCode() % 10000);
		AccountItem a = accounts.get(deviceAccounts.get(d.deviceId));
		if (a != null) {
			b.userName = a.userName;
			b.password = a.password;
		}
		return with(status(0, ""), b);
	}

	JSONObject quickLogin(JSONObject req) throws Exception {
		String password = String.valueOf(100000 + random.nextInt(900000));
		AccountItem a = create("zx" + (nextId + 1), ToastUtil.encrypt(password));
		AccountItem s = session(a, read(req, DeviceInfo.class).deviceId);
		s.password = password;
		return with(status(0, "登录成功"), s);
	}

	JSONObject register(JSONObject req) throws Exception {
		AccountItem sent = read(req, AccountItem.class);
		if (sent.userName == null || accounts.containsKey(sent.userName)) {
			return status(1, "该帐号已被注册");
		}
		AccountItem a = create(sent.userName, sent.password);
		return with(status(0, "注册成功"), session(a, read(req, DeviceInfo.class).deviceId));
	}

	JSONObject login(JSONObject req) throws Exception {
		AccountItem sent = read(req, AccountItem.class);
		AccountItem a = accounts.get(sent.userName);
		if (a == null || !a.password.equals(sent.password)) {
			return status(1, "帐号或密码不正确");
		}
		return with(status(0, "登录成功"), session(a, read(req, DeviceInfo.class).deviceId));
	}

	JSONObject changePassword(JSONObject req) throws Exception {
		AccountItem sent = read(req, AccountItem.class);
		AccountItem a = accounts.get(sent.userName);
		if (a == null || !a.password.equals(sent.password)) {
			return status(1, "原密码不正确");
		}
		// An account with a bound phone changes it only with the code last sent to that phone.
		if (a.boundPhone.length() > 0 && !useCode(a.boundPhone, read(req, AccountRequest.class).code)) {
			return status(1, "验证码不正确");
		}
		a.password = sent.newPassword;
		return status(0, "修改成功");
	}

	JSONObject bindPhone(JSONObject req) throws Exception {
		AccountRequest r = read(req, AccountRequest.class);
		AccountItem a = account(req);
		if (a == null || !useCode(r.phone, r.code)) {
			return status(1, "验证码不正确");
		}
		a.boundPhone = r.phone;
		return status(0, "手机<font color=\"#7cb600\">" + r.phone + "</font>绑定成功");
	}

	/** Types: 1 bind a new phone, 2 change the binding (the bound phone), 3 find the password. */
	JSONObject sendCode(JSONObject req) throws Exception {
		AccountRequest r = read(req, AccountRequest.class);
		if (r.phone.length() != 11) {
			return status(1, "手机号不正确");
		}
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(r.phone, code);
		System.out.println("[VendorServer] SMS to " + r.phone + " (type " + r.type + "): 验证码 " + code);
		AccountRequest d = new AccountRequest();
		d.phone = r.phone;
		d.type = r.type;
		d.validTime = 300;
		d.nextTime = 60;
		return with(status(0, "验证码已发送"), d);
	}

	JSONObject unbindPhone(JSONObject req) throws Exception {
		AccountRequest r = read(req, AccountRequest.class);
		AccountItem a = account(req);
		if (a == null || !r.phone.equals(a.boundPhone) || !useCode(r.phone, r.code)) {
			return status(1, "验证码不正确");
		}
		a.boundPhone = "";
		return status(0, "手机<font color=\"#7cb600\">" + r.phone + "</font>已解除绑定");
	}

	/** Type 2 checks the code sent to the bound phone; type 1, the new phone's code, binds it. */
	JSONObject verifyOldPhone(JSONObject req) throws Exception {
		AccountRequest r = read(req, AccountRequest.class);
		if (r.type == 1) {
			return bindPhone(req);
		}
		AccountItem a = account(req);
		if (a == null || !r.phone.equals(a.boundPhone) || !useCode(r.phone, r.code)) {
			return status(1, "验证码不正确");
		}
		return status(0, "验证成功");
	}

	JSONObject queryOrder(JSONObject req) throws Exception {
		return withArray(status(0, ""), "h", channels);
	}

	JSONObject createOrder(JSONObject req) throws Exception {
		RechargeRequest r = read(req, RechargeRequest.class);
		ChargeOrder o = new ChargeOrder();
		o.orderId = "ZX" + (++nextId);
		o.channelId = r.channelId;
		o.amount = r.amount;
		o.status = 1;
		orders.put(o.orderId, o);
		orderRequests.put(o.orderId, r);
		return with(status(0, "订单已创建"), o);
	}

	JSONObject payResult(JSONObject req) throws Exception {
		ChargeOrder sent = read(req, ChargeOrder.class);
		ChargeOrder o = orders.get(sent.orderId);
		if (o == null) {
			return status(1, "订单不存在");
		}
		o.status = sent.status;
		return status(0, "");
	}

	JSONObject userAction(JSONObject req) throws Exception {
		actions.add(read(req, UserActionRequest.class));
		return status(0, "");
	}

	JSONObject isBindPhone(JSONObject req) throws Exception {
		AccountItem a = account(req);
		if (a == null) {
			return status(1, "帐号不存在");
		}
		return with(status(0, ""), session(a, null));
	}

	JSONObject resetPassword(JSONObject req) throws Exception {
		AccountItem sent = read(req, AccountItem.class);
		AccountItem a = accounts.get(sent.userName);
		AccountRequest r = read(req, AccountRequest.class);
		if (a == null || !useCode(a.boundPhone, r.code)) {
			return status(1, "验证码不正确");
		}
		a.password = sent.newPassword;
		return with(status(0, "密码已重置"), session(a, read(req, DeviceInfo.class).deviceId));
	}

	JSONObject notice(JSONObject req) throws Exception {
		NoticeInfo sent = read(req, NoticeInfo.class);
		List<NoticeInfo> found = new ArrayList<NoticeInfo>();
		for (NoticeInfo n : notices) {
			if (n.type == sent.type) {
				found.add(n);
			}
		}
		return withArray(status(0, ""), "m", found);
	}

	JSONObject feedback(JSONObject req) throws Exception {
		FeedbackRequest f = read(req, FeedbackRequest.class);
		if (f.content.trim().length() == 0) {
			return status(1, "反馈内容不能为空");
		}
		feedback.add(f);
		return status(0, "提交成功，感谢您的反馈");
	}

	JSONObject menuList(JSONObject req) throws Exception {
		return withArray(status(0, ""), "k", menu);
	}

	/** The chat server's address: "a" ip, "b" port, "c" a key for this user or device. */
	JSONObject address(JSONObject req) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("a", "127.0.0.1");
		reply.put("b", chatPort);
		reply.put("c", Long.toHexString(String.valueOf(req.opt("a")).hashCode() & 0xffffffffL));
		return reply;
	}
}
