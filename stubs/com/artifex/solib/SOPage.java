// Stand-in for the document engine (com.artifex.solib): one page of an open document.
package com.artifex.solib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import com.artifex.mupdf.fitz.Document;

public class SOPage
{
	private final Document doc;
	private final int pageNum;

	SOPage(Document doc, int pageNum)
	{
		this.doc = doc;
		this.pageNum = pageNum;
	}

	/** The zoom on each axis that makes the page fill width x height pixels. */
	public PointF zoomToFitRect(int width, int height)
	{
		return new PointF(width / doc.getPageWidth(pageNum), height / doc.getPageHeight(pageNum));
	}

	/** The page's size in pixels at this zoom (pixels per point). */
	public Point sizeAtZoom(double zoom)
	{
		return new Point((int) Math.round(doc.getPageWidth(pageNum) * zoom),
				(int) Math.round(doc.getPageHeight(pageNum) * zoom));
	}

	/**
	 * Renders the page at zoom into the bitmap, origin being the page point (in pixels) at the
	 * bitmap's top-left; the stand-in renders at once and reports before returning.
	 */
	public SORender renderAtZoom(double zoom, PointF origin, SOBitmap bitmap, SORenderListener renderListener, boolean invert)
	{
		int result = 0;
		try
		{
			Bitmap bm = bitmap.getBitmap();
			doc.drawPage(pageNum, bm, (float) zoom, origin.x, origin.y);
			if (invert)
			{
				Bitmap copy = bm.copy(Bitmap.Config.ARGB_8888, false);
				Paint paint = new Paint();
				paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
						-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0})));
				new Canvas(bm).drawBitmap(copy, 0, 0, paint);
				copy.recycle();
			}
		}
		catch (RuntimeException e)
		{
			result = 1;
		}
		if (renderListener != null)
			renderListener.onRenderComplete(result);
		return new SORender();
	}

	/** The stand-in's page holds nothing to release. */
	public void releasePage()
	{
	}
}
