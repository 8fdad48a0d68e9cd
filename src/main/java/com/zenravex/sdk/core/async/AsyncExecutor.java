package com.zenravex.sdk.core.async;

import android.os.AsyncTask;

/**
 * Starts the login screen's AsyncTasks.
 */
public interface AsyncExecutor {
	void execute(AsyncTask task, Object... params);
}
