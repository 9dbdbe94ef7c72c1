// Stand-in for Dropbox's Metadata (a folder's, or a file's as j0).
package com.dropbox.core.e.g;

public class y0
{
	final String name;
	final String pathDisplay;

	y0(String name, String pathDisplay)
	{
		this.name = name;
		this.pathDisplay = pathDisplay;
	}

	public String a()
	{
		return name;
	}
}
