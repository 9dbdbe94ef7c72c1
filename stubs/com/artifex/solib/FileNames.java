// Stand-in for the document engine (com.artifex.solib): file-name helpers.
package com.artifex.solib;

public class FileNames
{
	public static String getExtension(String name)
	{
		return FileUtils.getExtension(name);
	}
}
