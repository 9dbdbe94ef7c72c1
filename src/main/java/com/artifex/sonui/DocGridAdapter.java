/*
 * Fills a grid from a fixed DocEntry array. getView inflates a cell only when no recycled one is
 * given, then sets the entry's name in the given text color and decodes its thumbnail again on
 * every bind. A thumbnail string that starts with '/' is read as a file, and any other string as
 * an app asset.
 */
package com.artifex.sonui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.ResourceLookup;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The cells of a document grid: thumbnail and name. */
public class DocGridAdapter extends BaseAdapter
{
	private final Context context;
	private final DocEntry[] entries;
	private final int textColor;

	public DocGridAdapter(Context context, DocEntry[] entries, int textColor)
	{
		this.context = context;
		this.entries = entries;
		this.textColor = textColor;
	}

	@Override
	public int getCount()
	{
		return entries.length;
	}

	@Override
	public Object getItem(int position)
	{
		return entries[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled cell is reused, so inflation happens only for cells the grid creates new.
		View cell = convertView;
		if (cell == null)
			cell = LayoutInflater.from(context).inflate(ResourceLookup.layout("explorer_grid_item"), parent, false);
		DocEntry entry = entries[position];
		TextView name = cell.findViewById(ResourceLookup.id("explorer_grid_name"));
		name.setText(entry.name);
		name.setTextColor(textColor);
		((ImageView) cell.findViewById(ResourceLookup.id("explorer_grid_thumb"))).setImageBitmap(thumbnail(entry.thumbnail));
		return cell;
	}

	/** A thumbnail file (an absolute path) or a thumbnail asset; null when unreadable. */
	private Bitmap thumbnail(String thumb)
	{
		if (thumb == null)
			return null;
		// try-with-resources closes the stream whether or not decoding succeeds. For example
		// "thumbs/a.png" opens from the assets, and a path starting with '/' opens from disk.
		try (InputStream in = thumb.startsWith("/") ? new FileInputStream(thumb) : context.getAssets().open(thumb))
		{
			return BitmapFactory.decodeStream(new BufferedInputStream(in));
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
