// Stand-in for the document engine (com.artifex.solib): a page bitmap.
package com.artifex.solib;

import android.graphics.Bitmap;

public class SOBitmap
{
	private final Bitmap bitmap;

	public SOBitmap(int width, int height)
	{
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}
}
