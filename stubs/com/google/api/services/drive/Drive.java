// Stand-in for the Google Drive service (com.google.api.services.drive.Drive) and its sign-in: the account is a
// folder of this machine, host.CloudAccount.folder(account); a file's id is its path there, "root" its top.
package com.google.api.services.drive;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.google.api.client.http.FileContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.CloudAccount;

public class Drive
{
	public static final String FOLDER = "application/vnd.google-apps.folder";

	public interface Request<T>
	{
		T execute() throws IOException;
	}

	private final String account;

	/** The service for a signed-in account. */
	public Drive(Context context, String accountName)
	{
		account = accountName;
	}

	/** The stand-in's sign-in: answers at once with its one account. */
	public static String signIn(Context context)
	{
		return "googledrive";
	}

	public Files files()
	{
		return new Files();
	}

	public class Files
	{
		public List list()
		{
			return new List();
		}

		public Get get(String id)
		{
			return new Get(id);
		}

		/** The stand-in keeps documents in their own format: the export is the file. */
		public Get export(String id, String mimeType)
		{
			return new Get(id);
		}

		/**
		 * Only the first parent is used. A name already present in that folder is refused with an
		 * IOException, unlike Google Drive, which allows several files of one name in a folder.
		 */
		public Request<com.google.api.services.drive.model.File> create(com.google.api.services.drive.model.File meta, FileContent content)
		{
			return () -> {
				java.util.List<String> parents = meta.getParents();
				File folder = file(parents == null || parents.isEmpty() ? "root" : parents.get(0));
				File f = new File(folder, meta.getName());
				if (f.exists())
					throw new IOException("the stand-in keeps one file of a name: " + meta.getName());
				copy(content.file, f);
				return resource(f);
			};
		}

		/** New metadata (a name) and, when given, new content. */
		public Request<com.google.api.services.drive.model.File> update(String id, com.google.api.services.drive.model.File meta, FileContent content)
		{
			return () -> {
				File f = file(id);
				if (content != null)
					copy(content.file, f);
				if (meta != null && meta.getName() != null && !meta.getName().equals(f.getName()))
				{
					File to = new File(f.getParentFile(), meta.getName());
					if (to.exists() || !f.renameTo(to))
						throw new IOException("cannot rename " + id);
					f = to;
				}
				return resource(f);
			};
		}

		public Request<Void> delete(String id)
		{
			return () -> {
				// A folder that still has contents cannot be deleted here, since
				// java.io.File.delete fails on it, whereas Google Drive deletes a folder together
				// with its descendants.
				if (!file(id).delete())
					throw new IOException("cannot delete " + id);
				return null;
			};
		}
	}

	/** files.list: q as "'<id>' in parents" with "and name = '<name>'" and "and trashed = false". */
	public class List
	{
		private String q = "";

		public List setQ(String query)
		{
			q = query;
			return this;
		}

		public FileList execute() throws IOException
		{
			// Only the parent and name clauses are read. Any other clause, such as trashed =
			// false, is ignored, whereas Google Drive evaluates the whole query.
			Matcher parent = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)' in parents").matcher(q);
			Matcher name = Pattern.compile("name = '((?:[^'\\\\]|\\\\.)*)'").matcher(q);
			File[] files = file(parent.find() ? unquote(parent.group(1)) : "root").listFiles();
			String wanted = name.find() ? unquote(name.group(1)) : null;
			FileList ret = new FileList();
			for (File f : files == null ? new File[0] : files)
				if (wanted == null || wanted.equals(f.getName()))
					ret.files.add(resource(f));
			return ret;
		}
	}

	public static class FileList
	{
		final java.util.List<com.google.api.services.drive.model.File> files = new ArrayList<>();

		public java.util.List<com.google.api.services.drive.model.File> getFiles()
		{
			return Collections.unmodifiableList(files);
		}
	}

	public class Get
	{
		private final String id;

		Get(String id)
		{
			this.id = id;
		}

		public void executeMediaAndDownloadTo(OutputStream out) throws IOException
		{
			try (InputStream in = new FileInputStream(file(id)))
			{
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; )
					out.write(buf, 0, n);
			}
		}
	}

	private static String unquote(String s)
	{
		return s.replaceAll("\\\\(.)", "$1");
	}

	private File file(String id) throws IOException
	{
		File f = CloudAccount.file(account, id.equals("root") ? "" : id);
		if (!f.exists())
			throw new IOException("404 File not found: " + id);
		return f;
	}

	private com.google.api.services.drive.model.File resource(File f) throws IOException
	{
		com.google.api.services.drive.model.File r = new com.google.api.services.drive.model.File();
		r.setName(f.getName());
		String ext = f.getName().substring(f.getName().lastIndexOf('.') + 1).toLowerCase();
		r.setMimeType(f.isDirectory() ? FOLDER : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
		String path = CloudAccount.pathOf(account, f);
		return r.setId(path.isEmpty() ? "root" : path).setSize(f.isDirectory() ? null : f.length())
				.setModifiedTime(f.lastModified());
	}

	private static void copy(File from, File to) throws IOException
	{
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to))
		{
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; )
				out.write(buf, 0, n);
		}
	}
}
