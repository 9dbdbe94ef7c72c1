// Stand-in for the document engine (com.artifex.solib): an open document.
package com.artifex.solib;

import com.artifex.mupdf.fitz.Document;

public class SODoc
{
	protected Document mDocument;
	protected int mPageCount;

	public int getPageCount()
	{
		return mPageCount;
	}

	public SOPage getPage(int pageNum, SOPageListener listener)
	{
		return new SOPage(mDocument, pageNum);
	}

	/** Whether the document can be printed: it is open and has pages. */
	public boolean j()
	{
		return mDocument != null && mPageCount > 0;
	}

	/** Closes the document. */
	public void destroyDoc()
	{
		if (mDocument != null)
			mDocument.destroy();
		mDocument = null;
		mPageCount = 0;
	}
}
