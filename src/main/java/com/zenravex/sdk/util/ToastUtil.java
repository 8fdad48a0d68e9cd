package com.zenravex.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.zenravex.sdk.model.Channel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Toasts, the account and password rules, the password hash sent to the server, and the small
 * files the SDK keeps on external storage (last account, shown notice ids).
 */
public class ToastUtil {
	/** The last logged-in account, kept on external storage so that it outlives the app's data. */
	private static final String LAST_ACCOUNT_FILE = "/zenravex/data/account.dat";
	private static final String ACCOUNT_CHARS = "^[A-Za-z0-9_]+$";

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String msg) {
		show(context, msg);
	}

	/** An account has 6 to 20 letters, digits or underscores. */
	public static Pair<Boolean, String> checkAccount(String account) {
		if (TextUtils.isEmpty(account)) {
			return new Pair<Boolean, String>(false, "请输入帐号");
		}
		if (account.length() < 6 || account.length() > 20) {
			return new Pair<Boolean, String>(false, "帐号长度为6-20位");
		}
		if (!account.matches(ACCOUNT_CHARS)) {
			return new Pair<Boolean, String>(false, "帐号只能由字母、数字和下划线组成");
		}
		return new Pair<Boolean, String>(true, "");
	}

	/** A password has 6 to 20 letters, digits or ASCII symbols, no spaces. */
	public static Pair<Boolean, String> checkPassword(String password) {
		if (TextUtils.isEmpty(password)) {
			return new Pair<Boolean, String>(false, "请输入密码");
		}
		if (password.length() < 6 || password.length() > 20) {
			return new Pair<Boolean, String>(false, "密码长度为6-20位");
		}
		if (!password.matches("^[\\x21-\\x7E]+$")) {
			return new Pair<Boolean, String>(false, "密码只能由字母、数字和符号组成");
		}
		return new Pair<Boolean, String>(true, "");
	}

	public static Pair<Boolean, String> validatePassword(String password) {
		return checkPassword(password);
	}

	/** The password as the server receives it: the lower-case hex MD5 of its UTF-8 bytes. */
	public static String encrypt(String password) {
		if (password == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encryptPassword(String password) {
		return encrypt(password);
	}

	/** The amounts a channel offers, from its comma-separated list, as Strings in its order. */
	public static List getAmounts(Channel channel) {
		List amounts = new ArrayList();
		if (channel != null && !TextUtils.isEmpty(channel.amounts)) {
			for (String amount : channel.amounts.split(",")) {
				if (amount.trim().length() > 0) {
					amounts.add(amount.trim());
				}
			}
		}
		return amounts;
	}

	/** Keeps line breaks of a server message when it is shown through Html.fromHtml. */
	public static String formatHtml(String text) {
		return text == null ? "" : text.replace("\r\n", "<br/>").replace("\n", "<br/>");
	}

	/** Lets only account characters into the edit, beside the filters it already has. */
	public static void attachEditText(EditText edit) {
		InputFilter[] old = edit.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				StringBuilder sb = new StringBuilder();
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (String.valueOf(c).matches(ACCOUNT_CHARS)) {
						sb.append(c);
					}
				}
				return sb.length() == end - start ? null : sb.toString();
			}
		};
		edit.setFilters(filters);
	}

	/** The box shows the password in plain text while it is checked. */
	public static void bindPasswordToggle(CompoundButton box, final EditText edit) {
		CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edit.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				edit.setSelection(edit.getText().length());
			}
		};
		box.setOnCheckedChangeListener(listener);
		listener.onCheckedChanged(box, box.isChecked());
	}

	/** The game's id, from the application meta-data "DOU_ID"; "0" when it is not set. */
	public static String getDouId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			if (data != null && data.get("DOU_ID") != null) {
				return String.valueOf(data.get("DOU_ID"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger2.log("ToastUtil", "getDouId", e);
		}
		return "0";
	}

	/** The last account saved by saveLastAccount (user name, password), or null. */
	public static Pair getLastAccount() {
		File file = externalFile(LAST_ACCOUNT_FILE);
		if (file == null || !file.isFile()) {
			return null;
		}
		try {
			JSONObject jo = new JSONObject(readText(file));
			return new Pair(jo.getString("userName"), jo.getString("password"));
		} catch (Exception e) {
			Logger2.log("ToastUtil", "getLastAccount", e);
			return null;
		}
	}

	public static void saveLastAccount(String userName, String password) {
		File file = externalFile(LAST_ACCOUNT_FILE);
		if (file == null || userName == null) {
			return;
		}
		try {
			JSONObject jo = new JSONObject();
			jo.put("userName", userName);
			jo.put("password", password == null ? "" : password);
			writeText(file, jo.toString());
		} catch (JSONException e) {
			Logger2.log("ToastUtil", "saveLastAccount", e);
		} catch (IOException e) {
			Logger2.log("ToastUtil", "saveLastAccount", e);
		}
	}

	/**
	 * Whether the notice id was shown already: true if the file keeps this id under key; otherwise
	 * the id is kept and false returned. The file lies under external storage, or under the app's
	 * files when no card is mounted.
	 */
	public static boolean isNoticeShown(Context context, String path, String key, String id) {
		File file = externalFile(path);
		if (file == null) {
			file = new File(context.getFilesDir(), path);
		}
		Properties props = new Properties();
		try {
			if (file.isFile()) {
				props.load(new java.io.StringReader(readText(file)));
			}
			if (id != null && id.equals(props.getProperty(key))) {
				return true;
			}
			props.setProperty(key, String.valueOf(id));
			java.io.StringWriter out = new java.io.StringWriter();
			props.store(out, null);
			writeText(file, out.toString());
		} catch (IOException e) {
			Logger2.log("ToastUtil", "isNoticeShown", e);
		}
		return false;
	}

	private static File externalFile(String path) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	private static String readText(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			return new String(data, 0, off, "UTF-8");
		} finally {
			in.close();
		}
	}

	private static void writeText(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
