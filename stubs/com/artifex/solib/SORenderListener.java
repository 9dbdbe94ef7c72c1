// Stand-in for the document engine (com.artifex.solib): told when a render ends (0 is success).
package com.artifex.solib;

public interface SORenderListener
{
	void onRenderComplete(int result);
}
