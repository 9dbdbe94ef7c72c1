/*
 * A ListView with only the inflation constructor, so a layout file can name it.
 */
package com.artifex.sonui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The explorer's list of files. */
public class ExplorerListView extends ListView
{
	public ExplorerListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
