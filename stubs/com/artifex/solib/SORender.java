// Stand-in for the document engine (com.artifex.solib): a render of a page into a bitmap.
package com.artifex.solib;

public class SORender
{
	private SOBitmap bitmap;

	SORender(SOBitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	/** Lets go of the bitmap rendered into. */
	public void destroy()
	{
		bitmap = null;
	}
}
