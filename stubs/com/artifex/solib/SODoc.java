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

	/**
	 * Whether the document can be printed. The engine prints every document that it opens (the
	 * print helper renders its pages), so the answer holds while the document is still loading.
	 */
	public boolean canPrint()
	{
		return true;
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
