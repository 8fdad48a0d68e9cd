package com.zenravex.sdk;

import com.zenravex.sdk.im.NetSelector;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.SdkClient;
import com.zenravex.sdk.util.StorageUtils;
import com.zenravex.stubs.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Base of the SDK's tests: a fresh vendor-server stand-in for each test, the SDK pointed at it
 * through the proxy setting, and the SDK's static state cleared so that tests don't leak into each
 * other (Robolectric keeps static fields between tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected VendorServer server;

	@Before
	public void startServer() throws Exception {
		server = new VendorServer(0);
		server.useAsProxy();
		clear(ZenraVexSDKManager.class, "instance");
		clear(SdkClient.class, "instance");
		clear(ControllerViewImpl.class, "instance");
		clear(NetSelector.class, "instance");
		clear(StorageUtils.class, "rootDir");
		ZenraVexAppService.isLogin = false;
		ZenraVexAppService.currentSession = null;
		ZenraVexAppService.sessions = null;
		ZenraVexAppService.currentNotice = null;
		ZenraVexAppService.sdkCallback = null;
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static void clear(Class type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Waits up to 10 s for the condition, running the main looper between checks. */
	protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
