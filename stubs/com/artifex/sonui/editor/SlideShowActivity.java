// Stand-in for the document engine (com.artifex.sonui.editor): the slide show, one page of the session's document at a time; a tap goes on, past the last page it ends.
package com.artifex.sonui.editor;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.artifex.solib.SODoc;

public class SlideShowActivity extends BaseActivity
{
	private static SODocSession mSession;

	private ImageView mSlideView;
	private int mSlide;

	public static void setSession(SODocSession session)
	{
		mSession = session;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mSlideView = new ImageView(this);
		mSlideView.setBackgroundColor(Color.BLACK);
		mSlideView.setContentDescription(getString(R.string.sodk_editor_slide_show));
		setContentView(mSlideView);
		if (mSession == null)
		{
			finish();
			return;
		}
		mSession.addLoadListener(new SODocSession.SODocSessionLoadListener()
		{
			@Override
			public void onDocComplete()
			{
				showSlide();
			}

			@Override
			public void onError(int error, int errorNum)
			{
				finish();
			}
		});
		mSlideView.setOnClickListener(v -> {
			mSlide++;
			showSlide();
		});
	}

	private void showSlide()
	{
		SODoc doc = mSession.getDoc();
		if (doc == null || mSlide >= doc.getPageCount())
		{
			finish();
			return;
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mSlideView.setImageBitmap(NUIActivity.renderPage(doc, mSlide, dm.widthPixels, dm.heightPixels));
	}
}
