// Stand-in for the document engine (com.artifex.sonui.editor): the document viewer, showing the pages of the document in its intent as a scrolling list.
package com.artifex.sonui.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.solib.FileUtils;
import com.artifex.solib.SOBitmap;
import com.artifex.solib.SODoc;
import com.artifex.solib.SOPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NUIActivity extends BaseActivity
{
	private static final int THUMB_WIDTH = 200;

	// the session handed over by setSession, taken by the next viewer started with "SESSION"
	private static SODocSession mPendingSession;

	/** The document view. */
	protected View mNUIView;

	private ListView mPageList;
	private SODocSession mSession;
	private boolean mOwnSession;
	private String mPath;
	private String mForeignData;
	private SOFileState mState;

	public static void setSession(SODocSession session)
	{
		mPendingSession = session;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sodk_editor_doc_view_activity);
		mNUIView = findViewById(R.id.doc_view);
		mPageList = findViewById(R.id.doc_page_list);
		SOFileDatabase.init(this);

		Intent intent = getIntent();
		final int startPage = intent.getIntExtra("START_PAGE", 0);
		mForeignData = intent.getStringExtra("FOREIGN_DATA");

		SODocSession.SODocSessionLoadListener listener = new SODocSession.SODocSessionLoadListener()
		{
			@Override
			public void onDocComplete()
			{
				showDocument(startPage);
			}

			@Override
			public void onError(int error, int errorNum)
			{
				Utilities.showMessageAndWait(NUIActivity.this,
						getString(R.string.sodk_editor_error_open_title),
						Utilities.getOpenErrorDescription(NUIActivity.this, error),
						NUIActivity.this::finish);
			}
		};

		if (intent.getBooleanExtra("SESSION", false) && mPendingSession != null)
		{
			mSession = mPendingSession;
			mPendingSession = null;
			mPath = mSession.getUserPath();
			setTitleText();
			mSession.addLoadListener(listener);
			return;
		}

		String stateString = intent.getStringExtra("STATE");
		if (stateString != null)
		{
			SOFileState state = SOFileState.fromString(stateString);
			if (state != null)
			{
				mPath = state.getOpenedPath();
				if (mForeignData == null)
					mForeignData = state.getForeignData();
			}
		}
		else if (intent.getData() != null)
		{
			mPath = intent.getData().getPath();
		}
		setTitleText();
		mSession = new SODocSession(this);
		mOwnSession = true;
		mSession.open(mPath, listener);
	}

	private void setTitleText()
	{
		TextView title = findViewById(R.id.doc_title);
		if (title != null && mPath != null)
			title.setText(new File(mPath).getName());
	}

	private void showDocument(int startPage)
	{
		final SODoc doc = mSession.getDoc();
		mPageList.setAdapter(new PageAdapter(doc));
		if (doc.getPageCount() > 0)
			mPageList.setSelection(Math.max(0, Math.min(startPage, doc.getPageCount() - 1)));
		recordState(doc);
	}

	/** Saves the document's state (last access, first-page thumbnail) in the file database. */
	private void recordState(SODoc doc)
	{
		if (mPath == null)
			return;
		SOFileDatabase db = SOFileDatabase.getDatabase();
		SOFileState old = db.getValue(mPath);
		SOFileState state = new SOFileState(mPath);
		String thumb = old != null ? old.getThumbnail() : null;
		state.setThumbnail(thumb != null ? thumb : SOFileDatabase.uniqueThumbFilePath());
		state.setForeignData(mForeignData != null ? mForeignData : old != null ? old.getForeignData() : null);
		state.setLastAccess(System.currentTimeMillis());
		state.setTemplate(mPath.startsWith(FileUtils.getTempDirectory(this)));
		if (doc.getPageCount() > 0)
		{
			Bitmap bm = renderPage(doc, 0, THUMB_WIDTH, Integer.MAX_VALUE);
			try (FileOutputStream out = new FileOutputStream(state.getThumbnail()))
			{
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			catch (IOException e)
			{
				state.setThumbnail(null);
			}
		}
		db.setValue(mPath, state);
		mState = state;
	}

	/** The page rendered to fit within width x height pixels. */
	static Bitmap renderPage(SODoc doc, int pageNum, int width, int height)
	{
		SOPage page = doc.getPage(pageNum, null);
		PointF fit = page.zoomToFitRect(width, height);
		double zoom = Math.min(fit.x, fit.y);
		android.graphics.Point size = page.sizeAtZoom(zoom);
		SOBitmap bm = new SOBitmap(Math.max(1, size.x), Math.max(1, size.y));
		page.renderAtZoom(zoom, new PointF(0, 0), bm, null, false).destroy();
		page.releasePage();
		return bm.getBitmap();
	}

	/** The stand-in's viewer has no share, print or edit buttons to configure. */
	protected void setConfigurableButtons()
	{
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// left in the background: open this document again if the app is restarted
		if (mState != null)
			SOFileState.setAutoOpen(this, mState);
	}

	@Override
	protected void onDestroy()
	{
		if (isFinishing())
		{
			SOFileState.clearAutoOpen(this);
			if (mOwnSession && mSession != null)
				mSession.abort();
		}
		super.onDestroy();
	}

	private class PageAdapter extends BaseAdapter
	{
		private final SODoc doc;

		PageAdapter(SODoc doc)
		{
			this.doc = doc;
		}

		@Override
		public int getCount()
		{
			return doc.getPageCount();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ImageView view = (ImageView) convertView;
			if (view == null)
			{
				view = new ImageView(NUIActivity.this);
				view.setAdjustViewBounds(true);
				view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
			if (width <= 0)
				width = getResources().getDisplayMetrics().widthPixels;
			view.setImageBitmap(renderPage(doc, position, width, Integer.MAX_VALUE));
			view.setContentDescription(getString(R.string.sodk_editor_page_d_of_d_viewer, position + 1, getCount()));
			return view;
		}
	}
}
