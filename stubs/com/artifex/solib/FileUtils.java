// Stand-in for the document engine (com.artifex.solib): the engine's file helpers.
package com.artifex.solib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils
{
	/** The part of the name after its last dot, or "" when it has none. */
	public static String getExtension(String name)
	{
		if (name == null)
			return "";
		String base = new File(name).getName();
		int dot = base.lastIndexOf('.');
		return dot < 0 ? "" : base.substring(dot + 1);
	}

	/** Deletes a file, or a folder with everything in it. */
	public static boolean deleteFile(String path)
	{
		return path != null && deleteRecursive(new File(path));
	}

	private static boolean deleteRecursive(File f)
	{
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				deleteRecursive(c);
		return f.delete();
	}

	public static boolean fileExists(String path)
	{
		return path != null && new File(path).exists();
	}

	/** The app's "My Documents" folder. */
	public static File getDocumentsDirectory(Context context)
	{
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
		if (dir == null)
			dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOCUMENTS);
		return dir;
	}

	/** The engine's folder of temporary copies. */
	public static String getTempDirectory(Context context)
	{
		return new File(context.getCacheDir(), "sodk_temp").getAbsolutePath();
	}

	/** Starts the session with an empty temp folder. */
	public static void init(Context context)
	{
		File temp = new File(getTempDirectory(context));
		deleteRecursive(temp);
		temp.mkdirs();
	}

	/** Whether the app may read and write the shared storage. */
	public static boolean hasStoragePermission(Context context)
	{
		if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager())
			return true;
		return context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid())
				== PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Copies a bundled document to a file and returns its path, or null. A raw resource's path
	 * ("res/raw/name.ext", a read-only guide) goes to the temp folder; an asset (a template) to a
	 * new file in the documents folder.
	 */
	public static String copyBundledFile(Context context, String name)
	{
		if (name == null || name.isEmpty())
			return null;
		String fileName = new File(name).getName();
		try
		{
			InputStream in;
			File dest;
			if (name.startsWith("res/"))
			{
				int dot = fileName.lastIndexOf('.');
				String base = dot < 0 ? fileName : fileName.substring(0, dot);
				int id = context.getResources().getIdentifier(base, "raw", context.getPackageName());
				if (id == 0)
					return null;
				in = context.getResources().openRawResource(id);
				File temp = new File(getTempDirectory(context));
				temp.mkdirs();
				dest = new File(temp, fileName);
			}
			else
			{
				in = context.getAssets().open(name);
				File docs = getDocumentsDirectory(context);
				docs.mkdirs();
				dest = uniqueFile(docs, fileName);
			}
			try (InputStream src = in; OutputStream out = new FileOutputStream(dest))
			{
				copy(src, out);
			}
			return dest.getAbsolutePath();
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/** "name.ext", or "name (n).ext" when that is taken. */
	private static File uniqueFile(File dir, String fileName)
	{
		File f = new File(dir, fileName);
		int dot = fileName.lastIndexOf('.');
		String base = dot < 0 ? fileName : fileName.substring(0, dot);
		String ext = dot < 0 ? "" : fileName.substring(dot);
		for (int n = 1; f.exists(); n++)
			f = new File(dir, base + " (" + n + ")" + ext);
		return f;
	}

	/** Copies src to dst (into it when dst is a folder); an existing target is replaced only with overwrite. */
	public static boolean copyFile(String src, String dst, boolean overwrite)
	{
		File from = new File(src);
		File to = new File(dst);
		if (to.isDirectory())
			to = new File(to, from.getName());
		try
		{
			if (to.getCanonicalPath().equals(from.getCanonicalPath()))
				return true;
			if (to.exists() && !overwrite)
				return false;
			try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to))
			{
				copy(in, out);
			}
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/** Moves the file to the new path. */
	public static boolean renameFile(String oldPath, String newPath)
	{
		if (oldPath == null || newPath == null)
			return false;
		File from = new File(oldPath);
		if (from.renameTo(new File(newPath)))
			return true;
		return copyFile(oldPath, newPath, true) && from.delete();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
	}
}
