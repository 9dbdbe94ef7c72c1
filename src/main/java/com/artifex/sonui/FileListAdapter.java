/*
 * Holds FileItems and tells its list to redraw after each clear or add. getView reuses a recycled
 * row or inflates a new one as a ChooseDocListItemView, then binds the item and passes
 * showControls on.
 */
package com.artifex.sonui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.resources.ResourceLookup;

import java.util.ArrayList;

/** The rows of a file list; with controls, each row has its actions (copy, delete, ...). */
public class FileListAdapter extends BaseAdapter
{
	private final LayoutInflater inflater;
	private final boolean showControls;
	private final ArrayList<FileItem> items = new ArrayList<>();

	public FileListAdapter(LayoutInflater inflater, boolean showControls)
	{
		this.inflater = inflater;
		this.showControls = showControls;
	}

	public void clear()
	{
		items.clear();
		notifyDataSetChanged();
	}

	public void add(FileItem item)
	{
		items.add(item);
		// Each add notifies, so filling n rows sends n change signals.
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Out-of-range positions give null instead of throwing.
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The cast requires the layout's root view to be a ChooseDocListItemView; setFileItem
		// rebinds a recycled row in full.
		ChooseDocListItemView row = (ChooseDocListItemView) convertView;
		if (row == null)
			row = (ChooseDocListItemView) inflater.inflate(ResourceLookup.layout("explorer_list_item"), parent, false);
		row.setFileItem(items.get(position), showControls);
		return row;
	}
}
