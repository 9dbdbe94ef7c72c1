/*
 * open starts an SODocSession. When loading completes, the page count is taken, the list is
 * redrawn and the pages in view are reported. Each bound cell renders its page synchronously into
 * a bitmap fitted to the pager's height, and a click passes the session and the page index to the
 * open listener. clear empties the list and aborts the session, and stopRendering leaves cells
 * bound later without a new image.
 */
package com.artifex.sonui;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.artifex.solib.SOBitmap;
import com.artifex.solib.SODoc;
import com.artifex.solib.SOPage;
import com.artifex.sonui.editor.SODocSession;

/**
 * The pages of a document side by side in the preview pager, each fitted to the pager's height.
 * A tapped page opens the document there.
 */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PageHolder>
{
	public interface OpenListener
	{
		void onOpen(SODocSession session, int pageNum);
	}

	public interface PageListener
	{
		/** Page numbers from 1: the first and the last page in view. */
		void onPageChanged(int pageNum, int lastPage, int pageCount);
	}

	public interface LoadListener
	{
		void onClose();

		void onError(int error, int loadStatus);
	}

	static class PageHolder extends RecyclerView.ViewHolder
	{
		PageHolder(ImageView view)
		{
			super(view);
		}
	}

	private final RecyclerView pager;
	private final OpenListener openListener;
	private final PageListener pageListener;
	private final LoadListener loadListener;
	private SODocSession session;
	private int pageCount;
	private int pageHeight;
	/**
	 * Once false it stays false; cells bound afterwards keep whatever image they already show.
	 */
	private boolean rendering = true;

	public PreviewAdapter(RecyclerView pager, OpenListener openListener, PageListener pageListener, LoadListener loadListener)
	{
		this.pager = pager;
		this.openListener = openListener;
		this.pageListener = pageListener;
		this.loadListener = loadListener;
	}

	/** Starts loading the document; its pages appear once it is open. */
	public void open(Activity activity, String path)
	{
		if (path == null)
			return;
		session = new SODocSession(activity);
		session.open(path, new SODocSession.SODocSessionLoadListener()
		{
			@Override
			public void onDocComplete()
			{
				// Until this runs pageCount is 0, so the list is empty and onScroll returns early.
				pageCount = session.getDoc().getPageCount();
				notifyDataSetChanged();
				onScroll();
			}

			@Override
			public void onError(int error, int errorNum)
			{
				loadListener.onError(error, errorNum);
			}
		});
	}

	public boolean isOpen()
	{
		return session != null;
	}

	public SODocSession getSession()
	{
		return session;
	}

	public SODoc getDoc()
	{
		return session != null ? session.getDoc() : null;
	}

	public void stopRendering()
	{
		rendering = false;
	}

	/** Drops the pages and closes the document. */
	public void clear()
	{
		pageCount = 0;
		notifyDataSetChanged();
		if (session != null)
			session.abort();
		session = null;
	}

	public int getCurrentPage()
	{
		LinearLayoutManager lm = (LinearLayoutManager) pager.getLayoutManager();
		// findFirstVisibleItemPosition gives -1 when nothing is shown, and max turns that into 0.
		return lm != null ? Math.max(0, lm.findFirstVisibleItemPosition()) : 0;
	}

	/** Takes the pager's new height for the pages. */
	public void updateSize()
	{
		// Reads the height from the layout params, not the measured height, so it must be called
		// after the caller sets the new params.
		pageHeight = pager.getLayoutParams().height;
		notifyDataSetChanged();
	}

	/** Reports the pages now in view. */
	public void onScroll()
	{
		if (pageCount == 0)
			return;
		LinearLayoutManager lm = (LinearLayoutManager) pager.getLayoutManager();
		int last = lm != null ? lm.findLastVisibleItemPosition() : -1;
		// Example: with pages 0 to 2 of 10 in view it reports 1, 3, 10.
		pageListener.onPageChanged(getCurrentPage() + 1, Math.max(last, 0) + 1, pageCount);
	}

	@Override
	public int getItemCount()
	{
		return pageCount;
	}

	@NonNull
	@Override
	public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		ImageView view = new ImageView(parent.getContext());
		view.setAdjustViewBounds(true);
		view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return new PageHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final PageHolder holder, int position)
	{
		ImageView view = (ImageView) holder.itemView;
		// The position is read at click time, so the page is right even after the holder is
		// rebound; it can be -1 while the holder is being removed.
		view.setOnClickListener(v -> openListener.onOpen(session, holder.getAdapterPosition()));
		view.setContentDescription(String.valueOf(position + 1));
		SODoc doc = getDoc();
		if (!rendering || doc == null || position >= doc.getPageCount())
			return;
		// The set height is used first, then the measured height, then half the screen. For
		// example, before layout on a 2000-pixel screen, pages are fitted to 1000.
		int height = pageHeight > 0 ? pageHeight : pager.getHeight();
		if (height <= 0)
			height = pager.getResources().getDisplayMetrics().heightPixels / 2;
		SOPage page = doc.getPage(position, null);
		// Only the y zoom is used, so the page's height, not its width, sets the scale.
		double zoom = page.zoomToFitRect(1, height).y;
		Point size = page.sizeAtZoom(zoom);
		// The size is kept at least 1 by 1, so a zero page size never asks for an empty bitmap.
		SOBitmap bm = new SOBitmap(Math.max(1, size.x), Math.max(1, size.y));
		// The render result is destroyed and the page released right after drawing; the bitmap
		// keeps the pixels.
		page.renderAtZoom(zoom, new PointF(0, 0), bm, null, false).destroy();
		page.releasePage();
		view.setImageBitmap(bm.getBitmap());
	}
}
