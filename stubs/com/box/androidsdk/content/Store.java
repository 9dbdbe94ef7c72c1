// Stand-in for the Box service: the account is the folder host.CloudAccount.folder("box"); an item's id is its
// path there, "0" its top folder.
package com.box.androidsdk.content;

import com.box.androidsdk.content.listeners.ProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import host.CloudAccount;

public final class Store
{
	private Store()
	{
	}

	/** The item of an id; BoxException when there is none. */
	public static File item(String id) throws BoxException
	{
		try
		{
			File f = id == null ? null : CloudAccount.file("box", id.equals("0") ? "" : id);
			if (f == null || !f.exists())
				throw new BoxException("not_found: " + id);
			return f;
		}
		catch (IOException e)
		{
			throw new BoxException(e.getMessage());
		}
	}

	public static String idOf(File f)
	{
		try
		{
			String p = CloudAccount.pathOf("box", f);
			return p.isEmpty() ? "0" : p;
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Copies a file, telling the listener the bytes done. */
	public static void copy(File from, File to, ProgressListener listener) throws BoxException
	{
		long total = from.length();
		long done = 0;
		byte[] buf = new byte[8192];
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to))
		{
			for (int n; (n = in.read(buf)) > 0; )
			{
				out.write(buf, 0, n);
				done += n;
				if (listener != null)
					listener.onProgressChanged(done, total);
			}
		}
		catch (IOException e)
		{
			throw new BoxException(e.getMessage());
		}
	}
}
