// Stand-in for Dropbox's Metadata (a folder's, or a file's as FileMetadata).
package com.dropbox.core.e.g;

public class Metadata
{
	final String name;
	final String pathDisplay;

	Metadata(String name, String pathDisplay)
	{
		this.name = name;
		this.pathDisplay = pathDisplay;
	}

	/**
	 * Only FileMetadata has getPathDisplay here; Dropbox's Metadata has it too.
	 */
	public String getName()
	{
		return name;
	}
}
