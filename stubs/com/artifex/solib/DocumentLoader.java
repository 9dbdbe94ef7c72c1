// Stand-in for the document engine (com.artifex.solib): a document being opened; the factory's task fills it in.
package com.artifex.solib;

import android.content.Context;
import android.os.Looper;

import com.artifex.mupdf.fitz.Document;

public class DocumentLoader extends SODoc
{
	private final SOFactory.OpenCallback callback;
	private final Dispatcher dispatcher;

	public DocumentLoader(Looper looper, SOFactory.OpenCallback callback, Context context)
	{
		this.callback = callback;
		this.dispatcher = new Dispatcher(looper);
	}

	public void start()
	{
		dispatcher.start();
	}

	public Dispatcher getDispatcher()
	{
		return dispatcher;
	}

	/** Reads the file; null when it cannot be read. */
	public static Document load(String path)
	{
		return Document.openDocument(path);
	}

	public void setDocument(Document doc)
	{
		mDocument = doc;
	}

	/** The stand-in keeps no path. */
	public void setPath(String path)
	{
	}

	/** On the worker thread: takes the page count of the loaded document. */
	public void finishOpen()
	{
		if (mDocument != null)
			mPageCount = mDocument.countPages();
	}

	/** On the caller's thread: the callback is told the document is open. */
	public void completeOpen()
	{
		if (callback != null)
			callback.onDocComplete();
	}
}
