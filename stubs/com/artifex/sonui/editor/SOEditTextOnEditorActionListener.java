// Stand-in for the document engine (com.artifex.sonui.editor): told of an editor action on an SOEditText.
package com.artifex.sonui.editor;

import android.view.KeyEvent;

public interface SOEditTextOnEditorActionListener
{
	boolean onEditorAction(SOEditText v, int actionId, KeyEvent event);
}
