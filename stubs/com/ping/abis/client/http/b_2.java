// Stand-in for the Google API client's file content (FileContent): a local file and its type.
package com.ping.abis.client.http;

import java.io.File;

public class b_2
{
	public final File file;

	public b_2(String type, File file)
	{
		this.file = file;
	}
}
