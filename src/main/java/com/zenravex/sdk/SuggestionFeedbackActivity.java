/*
 * Shows a ResultView as its whole screen and closes itself when a view with id 105 is clicked.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenravex.sdk.ui.ResultView;

public class SuggestionFeedbackActivity extends Activity
	implements android.view.View.OnClickListener
{

	public SuggestionFeedbackActivity()
	{
	}

	public void onClick(View view)
	{
		// Clicks from any other id are ignored.
		switch(view.getId())
		{
		default:
		    return;

		case 105:
			finish();
			break;
		}
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		ResultView resultview = new ResultView(this);
		resultview.bindClickListener(this);
		setContentView(resultview);
	}
}
