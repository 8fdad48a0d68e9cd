package com.zenravex.sdk.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The lifecycle calls that an SDK activity shell forwards to its implementation.
 */
public interface ChatService {
	void onCreate(Bundle savedInstanceState);

	void onResume();

	void onPause();

	void onNewIntent(Intent intent);

	boolean onKeyDown(int keyCode, KeyEvent event);

	void onDestroy();
}
