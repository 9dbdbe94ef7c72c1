// Stand-in for the document engine (com.artifex.sonui.editor): the engine's text field.
package com.artifex.sonui.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SOEditText extends EditText
{
	public SOEditText(Context context)
	{
		super(context);
	}

	public SOEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnEditorActionListener(final SOEditTextOnEditorActionListener listener)
	{
		super.setOnEditorActionListener(listener == null ? null :
				(v, actionId, event) -> listener.onEditorAction(SOEditText.this, actionId, event));
	}
}
