package com.artifex.sonui;

import android.app.Activity;
import android.content.Intent;

/**
 * Handles the result of one request code that must come back before the screen may go on; the
 * screen is ready until a result arrives, then only while the last one was RESULT_OK.
 */
public class ActivityResultHandler
{
	private final int requestCode;
	/**
	 * True until the first result, so a screen with no request pending may go on.
	 */
	private boolean ready = true;

	public ActivityResultHandler(int requestCode)
	{
		this.requestCode = requestCode;
	}

	public int getRequestCode()
	{
		return requestCode;
	}

	/** Returns whether the screen may go on. */
	public boolean handleResult(int requestCode, int resultCode, Intent data, Activity activity)
	{
		// Any result other than RESULT_OK, a cancel too, holds the screen until a later RESULT_OK.
		ready = resultCode == Activity.RESULT_OK;
		return ready;
	}

	public boolean isReady(Activity activity)
	{
		return ready;
	}
}
