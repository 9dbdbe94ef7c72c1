// Stand-in for the document engine (com.artifex.solib): told when a page's content changes.
package com.artifex.solib;

import android.graphics.RectF;

public interface SOPageListener
{
	void update(RectF changedRect);
}
