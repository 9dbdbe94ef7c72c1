// Stand-in for the document engine (com.artifex.sonui.editor): a document being opened or open, shared between the engine's screens.
package com.artifex.sonui.editor;

import android.app.Activity;

import com.artifex.solib.SODoc;
import com.artifex.solib.SOFactory;
import com.artifex.solib.SOFactoryImpl;

import java.util.ArrayList;

public class SODocSession
{
	public interface SODocSessionLoadListener
	{
		void onDocComplete();

		void onError(int error, int errorNum);
	}

	private final Activity mActivity;
	private final ArrayList<SODocSessionLoadListener> mListeners = new ArrayList<>();
	private SODoc mDoc;
	private String mUserPath;
	private boolean mComplete;
	private boolean mAborted;
	private int mError;
	private int mErrorNum;

	public SODocSession(Activity activity)
	{
		mActivity = activity;
	}

	public void open(String path, SODocSessionLoadListener listener)
	{
		mUserPath = path;
		addLoadListener(listener);
		mDoc = SOFactoryImpl.getInstance(mActivity).openDocument(path, new SOFactory.OpenCallback()
		{
			@Override
			public void onDocComplete()
			{
				if (mAborted)
					return;
				mComplete = true;
				for (SODocSessionLoadListener l : new ArrayList<>(mListeners))
					l.onDocComplete();
			}

			@Override
			public void onError(int error, int errorNum)
			{
				if (mAborted)
					return;
				mError = error;
				mErrorNum = errorNum;
				for (SODocSessionLoadListener l : new ArrayList<>(mListeners))
					l.onError(error, errorNum);
			}
		}, mActivity);
	}

	/** The listener is told at once when the document has already opened or failed. */
	public void addLoadListener(SODocSessionLoadListener listener)
	{
		if (listener == null)
			return;
		mListeners.add(listener);
		if (mComplete)
			listener.onDocComplete();
		else if (mError != 0)
			listener.onError(mError, mErrorNum);
	}

	public SODoc getDoc()
	{
		return mDoc;
	}

	public String getUserPath()
	{
		return mUserPath;
	}

	/** Stops the session and closes its document. */
	public void abort()
	{
		mAborted = true;
		mListeners.clear();
		if (mDoc != null)
			mDoc.destroyDoc();
	}
}
