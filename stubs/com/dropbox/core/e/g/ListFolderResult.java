// Stand-in for Dropbox's ListFolderResult.
package com.dropbox.core.e.g;

import java.util.List;

/**
 * No cursor or hasMore here, unlike Dropbox's result.
 */
public class ListFolderResult
{
	private final List<Metadata> entries;

	ListFolderResult(List<Metadata> entries)
	{
		this.entries = entries;
	}

	public List<Metadata> getEntries()
	{
		return entries;
	}
}
