// Stand-in for Dropbox's FileMetadata.
package com.dropbox.core.e.g;

import java.util.Date;

public class j0 extends y0
{
	private final long size;
	private final Date serverModified;

	j0(String name, String pathDisplay, long size, Date serverModified)
	{
		super(name, pathDisplay);
		this.size = size;
		this.serverModified = serverModified;
	}

	public String b()
	{
		return pathDisplay;
	}

	public Date c()
	{
		return serverModified;
	}

	public long d()
	{
		return size;
	}
}
