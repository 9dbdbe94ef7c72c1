// Stand-in for the document engine (com.artifex.sonui.editor): the engine's text view.
package com.artifex.sonui.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SOTextView extends TextView
{
	public SOTextView(Context context)
	{
		super(context);
	}

	public SOTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
