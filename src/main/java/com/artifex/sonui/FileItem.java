package com.artifex.sonui;

/** One row of the explorer's file list. */
public class FileItem
{
	/**
	 * Fixed for the row; rows put this item on their action buttons.
	 */
	public final AppFile file;

	public FileItem(AppFile file)
	{
		this.file = file;
	}
}
