/*
 * Grid view whose setListener turns each tapped cell into a call carrying only its adapter
 * position; the parent, view and row id are dropped.
 */
package com.artifex.sonui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid of documents that reports the position tapped. */
public class SOFileGrid extends GridView
{
	public interface Listener
	{
		void onItemClick(int position);
	}

	public SOFileGrid(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setListener(final Listener listener)
	{
		// Replaces any earlier item-click listener; the listener is read only when a cell is
		// tapped.
		setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(position));
	}
}
