/*
 * Forwards each lifecycle and key callback of this activity to a ChatService created in onCreate,
 * calling the framework method first except for key presses.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenravex.sdk.lifecycle.ChatService;
import com.zenravex.sdk.impl.ServiceSystemActivityImpl;

public class ServiceSystemActivity extends Activity
{

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        activityImpl = new ServiceSystemActivityImpl(this);
        activityImpl.onCreate(bundle);
    }

    public void onDestroy()
    {
        super.onDestroy();
        activityImpl.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A key the delegate consumes stops here; anything else falls back to the default Activity
        // handling.
        if(activityImpl.onKeyDown(keyCode, event))
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        activityImpl.onNewIntent(intent);
    }

    public void onPause()
    {
        super.onPause();
        activityImpl.onPause();
    }

    public void onResume()
    {
        super.onResume();
        activityImpl.onResume();
    }

    /**
     * Assigned only in onCreate, so every other callback relies on onCreate having run first.
     */
    private ChatService activityImpl;
}
