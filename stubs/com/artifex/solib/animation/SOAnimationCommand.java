// Stand-in for the document engine (com.artifex.solib.animation): a slide-show animation step.
package com.artifex.solib.animation;

public class SOAnimationCommand
{
	public final int delay;

	public SOAnimationCommand(int delay)
	{
		this.delay = delay;
	}

	@Override public String toString()
	{
		return String.format("delay=%d", delay);
	}
}
