// Stand-in for Dropbox's ListFolderResult.
package com.dropbox.core.e.g;

import java.util.List;

public class ListFolderResult
{
	private final List<y0> entries;

	ListFolderResult(List<y0> entries)
	{
		this.entries = entries;
	}

	public List<y0> a()
	{
		return entries;
	}
}
