/*
 * Callback a view can hold as its tag so that TaggedClickLayout runs it on click.
 */
package com.zenravex.sdk.ui;

import android.view.View;

public interface TagClickListener {

	public void onTagClick(View targetView);

}
