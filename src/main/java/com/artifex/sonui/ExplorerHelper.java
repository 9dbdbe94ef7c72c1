package com.artifex.sonui;

/**
 * Runs the screen's update task when the screen resumes or asks for an update; released with
 * the screen, after which it does nothing.
 */
public class ExplorerHelper
{
	private Runnable updateTask;

	public ExplorerHelper(Runnable updateTask)
	{
		this.updateTask = updateTask;
	}

	public void update()
	{
		if (updateTask != null)
			updateTask.run();
	}

	public void onResume()
	{
		update();
	}

	public void release()
	{
		// After this, update and onResume run nothing.
		updateTask = null;
	}

	public void onDestroy()
	{
		release();
	}
}
