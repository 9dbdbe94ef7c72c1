// Stand-in for the cloud services' accounts (Box, Dropbox, Google Drive): each account is a folder of this
// machine, <cloud.root>/<service>, the system property cloud.root defaulting to <app files dir>/cloud.
package host;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class CloudAccount
{
	private CloudAccount()
	{
	}

	/** The account's folder, made when missing. */
	public static File folder(String service)
	{
		String root = System.getProperty("cloud.root");
		File dir = new File(root != null ? new File(root) : new File(app().getFilesDir(), "cloud"), service);
		dir.mkdirs();
		return dir;
	}

	/** The file at a path of the account ("" or "/" is its top); IOException for a path leaving it. */
	public static File file(String service, String path) throws IOException
	{
		File top = folder(service).getCanonicalFile();
		File f = new File(top, path == null ? "" : path).getCanonicalFile();
		if (!f.getPath().startsWith(top.getPath()))
			throw new IOException("outside the account: " + path);
		return f;
	}

	/** A file's path in the account, "" for its top, with '/' between names. */
	public static String pathOf(String service, File f) throws IOException
	{
		String top = folder(service).getCanonicalPath();
		String p = f.getCanonicalPath().substring(top.length()).replace(File.separatorChar, '/');
		return p.startsWith("/") ? p.substring(1) : p;
	}

	private static Context app()
	{
		try
		{
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
