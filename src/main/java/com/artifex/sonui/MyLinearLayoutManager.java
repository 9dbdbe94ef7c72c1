/*
 * A LinearLayoutManager built from a context alone, keeping its defaults and adding nothing of its
 * own.
 */
package com.artifex.sonui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The preview pager's layout manager. */
public class MyLinearLayoutManager extends LinearLayoutManager
{
	public MyLinearLayoutManager(Context context)
	{
		super(context);
	}
}
