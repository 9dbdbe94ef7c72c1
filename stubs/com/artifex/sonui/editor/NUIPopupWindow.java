// Stand-in for the document engine (com.artifex.sonui.editor): the engine's popup window.
package com.artifex.sonui.editor;

import android.view.View;
import android.widget.PopupWindow;

public class NUIPopupWindow extends PopupWindow
{
	public NUIPopupWindow(View contentView, int width, int height)
	{
		super(contentView, width, height);
	}
}
