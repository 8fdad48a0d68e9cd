package com.zenravex.sdk.core.async;

import android.os.AsyncTask;

/**
 * Makes the executor that runs tasks on AsyncTask's thread pool, so a countdown's task and a
 * check task may run side by side.
 */
public class AsyncExecutorFactory {

	public AsyncExecutor create() {
		return new AsyncExecutor() {
			public void execute(AsyncTask task, Object... params) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			}
		};
	}
}
