// Stand-in for the document engine (com.artifex.sonui.editor): the engine's base activity, passing results and resumes to handlers set by the app.
package com.artifex.sonui.editor;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity
{
	public interface PermissionResultHandler
	{
		boolean handleResult(int requestCode, String[] permissions, int[] grantResults);
	}

	public interface ResumeHandler
	{
		void handle();
	}

	public interface ResultHandler
	{
		boolean handle(int requestCode, int resultCode, Intent data);
	}

	private static BaseActivity mCurrentActivity;
	private static PermissionResultHandler mPermissionResultHandler;
	private static ResumeHandler mResumeHandler;
	private static ResultHandler mResultHandler;

	public static BaseActivity getCurrentActivity()
	{
		return mCurrentActivity;
	}

	public static void setPermissionResultHandler(PermissionResultHandler handler)
	{
		mPermissionResultHandler = handler;
	}

	public static void setResumeHandler(ResumeHandler handler)
	{
		mResumeHandler = handler;
	}

	public static void setResultHandler(ResultHandler handler)
	{
		mResultHandler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mCurrentActivity = this;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mCurrentActivity = this;
		if (mResumeHandler != null)
			mResumeHandler.handle();
	}

	@Override
	protected void onDestroy()
	{
		if (mCurrentActivity == this)
			mCurrentActivity = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (mResultHandler != null && mResultHandler.handle(requestCode, resultCode, data))
			return;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		// a one-shot handler: cleared once it has the answer
		PermissionResultHandler handler = mPermissionResultHandler;
		if (handler != null)
		{
			mPermissionResultHandler = null;
			if (handler.handleResult(requestCode, permissions, grantResults))
				return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
