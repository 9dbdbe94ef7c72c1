// Stand-in for the document engine (com.artifex.solib): opens documents through its factory.
package com.artifex.solib;

import android.app.Activity;
import android.content.Context;

public abstract class SOFactory
{
	/** The application context, set once by init. */
	protected static Context app;

	public interface OpenCallback
	{
		void onDocComplete();

		void onError(int error, int errorNum);
	}

	public static void init(Activity activity)
	{
		app = activity.getApplicationContext();
	}

	public abstract SOBitmap createBitmap(int width, int height);

	public abstract SODoc openDocument(String path, OpenCallback callback, Context context);
}
