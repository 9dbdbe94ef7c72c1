// Stand-in for the document engine (com.artifex.sonui.editor): the app's handlers for actions that take data out of the app.
package com.artifex.sonui.editor;

import android.app.Activity;

import com.artifex.solib.SODoc;

public interface SODataLeakHandlers
{
	void initDataLeakHandlers(Activity activity);

	void printHandler(SODoc doc);
}
