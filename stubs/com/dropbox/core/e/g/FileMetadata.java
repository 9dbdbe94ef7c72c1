// Stand-in for Dropbox's FileMetadata.
package com.dropbox.core.e.g;

import java.util.Date;

public class FileMetadata extends Metadata
{
	private final long size;
	private final Date serverModified;

	FileMetadata(String name, String pathDisplay, long size, Date serverModified)
	{
		super(name, pathDisplay);
		this.size = size;
		this.serverModified = serverModified;
	}

	/**
	 * Dropbox declares getPathDisplay on Metadata; here only FileMetadata has it.
	 */
	public String getPathDisplay()
	{
		return pathDisplay;
	}

	public Date getServerModified()
	{
		return serverModified;
	}

	public long getSize()
	{
		return size;
	}
}
