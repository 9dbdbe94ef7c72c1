// Stand-in for the document engine (com.artifex.solib): a render of a page into a bitmap.
package com.artifex.solib;

public class SORender
{
	/** The stand-in renders at once and holds nothing to free. */
	public void destroy()
	{
	}
}
