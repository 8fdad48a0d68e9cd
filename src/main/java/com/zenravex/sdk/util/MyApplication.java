/*
 * Keeps one shared list of activities in the order addActivity receives them; an activity added
 * twice appears twice.
 */
package com.zenravex.sdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's activities that were opened, in order.
 */
public class MyApplication {
	private static final MyApplication instance = new MyApplication();
	private final List activities = new ArrayList();

	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
