/*
 * Drives the SDK end to end inside a Robolectric test. It starts local vendor and chat servers,
 * creates a bare Activity as the game, and waits until the online report sets
 * ZenraVexAppService.sdkCallback. It then requests the login view, finds and builds the
 * LoginActivity the SDK started, and waits for the login Message on a main-looper Handler. Finally
 * it shows the floating icon, recycles the SDK and stops both servers.
 */
package com.zenravex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.stubs.ChatServer;
import com.zenravex.stubs.VendorServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The example game: an Activity that calls the SDK's public calls and prints what its Handler
 * receives, run under Robolectric (the host here) against the vendor-server and chat-server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	/**
	 * Written by the Handler on the main looper and polled by the test; it stays null until the
	 * first message arrives.
	 */
	static Message received;

	public static void main(String[] args) {
		// Runs this class through JUnit and turns the outcome into the exit code: 0 on success, 1
		// otherwise.
		System.exit(JUnitCore.runClasses(GameExample.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		VendorServer server = new VendorServer(0);
		server.useAsProxy();
		ChatServer chat = new ChatServer(0);
		server.setChatPort(chat.getPort());
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// The Looper recycles msg once handleMessage returns, so a copy is kept.
				received = Message.obtain(msg);
			}
		};

		ZenraVexSDKManager sdk = ZenraVexSDKManager.getInstance(game);
		// Waits at most 200 rounds of idle, roughly 10 seconds of sleep, for the online report.
		for (int i = 0; i < 200 && ZenraVexAppService.sdkCallback == null; i++) {
			idle();
		}
		System.out.println("online report: service phone "
				+ (ZenraVexAppService.sdkCallback == null ? null : ZenraVexAppService.sdkCallback.servicePhone));

		sdk.showLoginView(handler, 100);
		Intent login = shadowOf(game.getApplication()).getNextStartedActivity();
		// Skips other activities the SDK started until it reaches the LoginActivity intent or runs
		// out.
		while (login != null && !LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
			login = shadowOf(game.getApplication()).getNextStartedActivity();
		}
		Robolectric.buildActivity(LoginActivity.class, login).setup();
		// Waits up to 300 rounds, about 15 seconds, for the login Message.
		for (int i = 0; i < 300 && received == null; i++) {
			idle();
		}
		if (received != null && received.obj instanceof LoginCallbackInfo) {
			LoginCallbackInfo info = (LoginCallbackInfo) received.obj;
			System.out.println("handler got what=" + received.what + " statusCode=" + info.statusCode
					+ " userName=" + info.userName + " timestamp=" + info.timestamp + " sign=" + info.sign);
		} else {
			System.out.println("handler got " + received);
		}

		sdk.showFloatView(game, 0, 200);
		idle();
		System.out.println("floating icon shown; logged in: " + ZenraVexAppService.isLogin);
		sdk.recycle();
		System.out.println("recycled; logged in: " + ZenraVexAppService.isLogin);
		chat.stop();
		server.stop();
	}

	private static void idle() throws InterruptedException {
		// Runs the main looper's queued work, then sleeps so background threads can post their
		// results.
		ShadowLooper.idleMainLooper();
		Thread.sleep(50);
	}
}
