// Stand-in for the Google API client's file content (FileContent): a local file and its type.
package com.google.api.client.http;

import java.io.File;

public class FileContent
{
	public final File file;

	/**
	 * Type ignored here; the library keeps it.
	 */
	public FileContent(String type, File file)
	{
		this.file = file;
	}
}
