/*
 * Keeps login state and saved accounts in static fields that other classes read directly, and
 * reloads the saved accounts whenever the service is started.
 */
package com.zenravex.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import com.zenravex.sdk.model.AccountItem;
import com.zenravex.sdk.model.BasicData;
import com.zenravex.sdk.model.NoticeInfo;
import com.zenravex.sdk.util.Logger2;
import com.zenravex.sdk.util.PreferenceUtil;
import com.zenravex.sdk.util.SessionStore;
import com.zenravex.sdk.util.ToastUtil;

public final class ZenraVexAppService extends Service {
	public static boolean isLogin = false;

	private static String TAG = ZenraVexAppService.class.getSimpleName();

	public static AccountItem currentSession = null;

	public static AccountItem sessions[] = null;

	public static NoticeInfo currentNotice;
	public static BasicData sdkCallback;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
	}

	public void onDestroy() {
		stopForeground(false);
		Logger2.log(TAG, "CmgeAppService onDestroy");
		super.onDestroy();
	}

	/**
	 * Takes the first stored session as current. When there is still no current session, the last
	 * remembered user name and password become a new one, saved to the store so later loads find
	 * it there.
	 */
	protected static void loadSession(Context context) {
		SessionStore sessionStore = SessionStore
				.getInstance(context.getApplicationContext());
		sessions = sessionStore.loadSessions();
		if (sessions != null && sessions.length > 0) {
			currentSession = sessions[0];
			Logger2.log(TAG, "mSession----------->" + currentSession.toString());
		}
		// An empty or missing store leaves any earlier currentSession in place, and then no
		// fallback is built.
		if (currentSession == null) {
			Pair lastAccount = ToastUtil.getLastAccount();
			if (lastAccount != null) {
				currentSession = new AccountItem();
				currentSession.userName = (String) lastAccount.first;
				currentSession.password = (String) lastAccount.second;
				sessionStore.saveSession(currentSession);
			}
		}
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		ensureSession();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		ensureSession();
		// The system restarts the service after killing it.
		return START_STICKY;
	}

	/**
	 * Only a false value is re-read from preferences; once true, the cached field wins until
	 * something sets it false again.
	 */
	public static boolean isLoggedIn(Context ctx) {
		if (!isLogin) {
			isLogin = PreferenceUtil.getBoolean(ctx, "dq",
					"cmge_isLogin");
		}
		return isLogin;
	}

	void ensureSession() {
		loadSession(this);
	}
}
