package com.artifex.sonui;

import android.app.Activity;

import com.artifex.solib.SODoc;
import com.artifex.sonui.editor.PrintHelper2;
import com.artifex.sonui.editor.SODataLeakHandlers;

/**
 * The app's handlers for actions that take a document out of the app; printing goes through
 * PrintHelper2 in the activity set by initDataLeakHandlers.
 */
public class DataLeakHandler implements SODataLeakHandlers
{
	private Activity activity;

	@Override
	public void initDataLeakHandlers(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void printHandler(SODoc doc)
	{
		// Uses the activity given to initDataLeakHandlers; each print starts a new helper.
		new PrintHelper2().print(activity, doc);
	}
}
