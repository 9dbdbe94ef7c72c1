// Stand-in for the document engine (com.artifex.solib): the engine's file helpers under their obfuscated name; each is FileUtils' member.
package com.artifex.solib;

import android.content.Context;

import java.io.File;

public class a_2
{
	/** The documents folder. */
	public static File b(Context context)
	{
		return FileUtils.getDocumentsDirectory(context);
	}

	/** A bundled document copied to a file: its path, or null. */
	public static String b(Context context, String name)
	{
		return FileUtils.copyBundledFile(context, name);
	}

	/** Whether the file exists. */
	public static boolean b(String path)
	{
		return FileUtils.fileExists(path);
	}

	public static void a(Context context)
	{
		FileUtils.init(context);
	}

	/** The temp folder's path. */
	public static String c(Context context)
	{
		return FileUtils.getTempDirectory(context);
	}

	/** Whether the app may use the shared storage. */
	public static boolean d(Context context)
	{
		return FileUtils.hasStoragePermission(context);
	}

	public static boolean a(String src, String dst, boolean overwrite)
	{
		return FileUtils.copyFile(src, dst, overwrite);
	}

	public static boolean a(String oldPath, String newPath)
	{
		return FileUtils.renameFile(oldPath, newPath);
	}

	/** The file name's extension, "" when none. */
	public static String g(String name)
	{
		return FileUtils.getExtension(name);
	}
}
