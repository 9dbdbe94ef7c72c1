// Stand-in for the document engine (com.artifex.solib): runs a task's prepare() on a worker thread, then its run() on the looper's thread.
package com.artifex.solib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Dispatcher
{
	public interface Task
	{
		/** Runs on the worker thread. */
		void prepare();

		/** Runs on the looper's thread after prepare. */
		void run();
	}

	private final Handler handler;
	private ThreadPoolExecutor worker;

	public Dispatcher(Looper looper)
	{
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	public synchronized void start()
	{
		if (worker == null)
			// one worker thread, ended when idle
			worker = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
				Thread t = new Thread(r, "SODispatcher");
				t.setDaemon(true);
				return t;
			});
	}

	public synchronized void post(final Task task)
	{
		start();
		worker.execute(() -> {
			try
			{
				task.prepare();
			}
			finally
			{
				handler.post(task::run);
			}
		});
	}
}
