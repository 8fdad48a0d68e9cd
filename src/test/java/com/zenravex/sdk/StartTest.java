/*
 * getInstance alone is enough: the test waits until sdkCallback is filled, then checks the service
 * phone taken from the server, the device registered under its DeviceInfo id, and the start intent
 * for ZenraVexAppService.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenravex.sdk.model.DeviceInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * The game's getInstance starts the service and the online report, whose basic data lands
 * in ZenraVexAppService.sdkCallback.
 */
public class StartTest extends SdkTestBase {

	@Test
	public void getInstanceStartsServiceAndStoresBasicData() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// Set before getInstance so the reply carries it into sdkCallback.
		server.servicePhone = "400-555-0199";

		ZenraVexSDKManager.getInstance(game);

		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ZenraVexAppService.sdkCallback != null;
			}
		}));
		assertEquals("400-555-0199", ZenraVexAppService.sdkCallback.servicePhone);
		assertTrue(server.devices.containsKey(new DeviceInfo(game).deviceId));
		Intent started = shadowOf(game.getApplication()).getNextStartedService();
		assertEquals(ZenraVexAppService.class.getName(), started.getComponent().getClassName());
	}
}
