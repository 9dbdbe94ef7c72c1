// Stand-in for the document engine (com.artifex.solib): the factory's page bitmap.
package com.artifex.solib;

public class SOBitmapImpl extends SOBitmap
{
	public SOBitmapImpl(int width, int height)
	{
		super(width, height);
	}
}
