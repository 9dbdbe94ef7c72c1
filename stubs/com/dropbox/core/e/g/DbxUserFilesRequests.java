// Stand-in for Dropbox's file requests (DbxUserFilesRequests): the account is the folder
// host.CloudAccount.folder("dropbox"), a Dropbox path ("/a/b", "" for the top) a path in it.
package com.dropbox.core.e.g;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import host.CloudAccount;

public class DbxUserFilesRequests
{
	/**
	 * Sessions live only in this process's memory, unlike Dropbox's, which are kept on the server.
	 */
	private static final Map<String, ByteArrayOutputStream> sessions = new HashMap<>();

	static File file(String path) throws DbxException
	{
		try
		{
			return CloudAccount.file("dropbox", path);
		}
		catch (IOException e)
		{
			throw new DbxException(e.getMessage());
		}
	}

	private static File existing(String path) throws DbxException
	{
		File f = file(path);
		if (!f.exists())
			throw new DbxException("path/not_found: " + path);
		return f;
	}

	private static Metadata metadata(File f) throws DbxException
	{
		try
		{
			String path = "/" + CloudAccount.pathOf("dropbox", f);
			// Folders come back as plain Metadata here, where Dropbox returns FolderMetadata.
			return f.isDirectory() ? new Metadata(f.getName(), path) : new FileMetadata(f.getName(), path, f.length(), new Date(f.lastModified()));
		}
		catch (IOException e)
		{
			throw new DbxException(e.getMessage());
		}
	}

	/**
	 * Returns every entry at once, whereas Dropbox may page a listing and set hasMore.
	 */
	public ListFolderResult listFolder(String path) throws DbxException
	{
		File[] files = existing(path).listFiles();
		if (files == null)
			throw new DbxException("path/not_folder: " + path);
		List<Metadata> entries = new ArrayList<>();
		for (File f : files)
			entries.add(metadata(f));
		return new ListFolderResult(entries);
	}

	public Metadata getMetadata(String path) throws DbxException
	{
		return metadata(existing(path));
	}

	public DbxDownloader<FileMetadata> download(String path) throws DbxException
	{
		File f = file(path);
		if (!f.isFile())
			throw new DownloadErrorException("path/not_file: " + path);
		try
		{
			return new DbxDownloader<>((FileMetadata) metadata(f), new FileInputStream(f));
		}
		catch (IOException e)
		{
			throw new DownloadErrorException(e.getMessage());
		}
	}

	public Metadata delete(String path) throws DbxException
	{
		File f = existing(path);
		Metadata m = metadata(f);
		// File.delete removes only files and empty folders, while Dropbox deletes a folder
		// together with its contents.
		if (!f.delete())
			throw new DbxException("path_write/cannot_delete: " + path);
		return m;
	}

	public Metadata move(String from, String to) throws DbxException
	{
		File src = existing(from);
		File dst = file(to);
		if (dst.exists() || !src.renameTo(dst))
			throw new RelocationErrorException("to/conflict: " + to);
		return metadata(dst);
	}

	/** uploadBuilder: one call, writing the whole file. */
	public UploadBuilder uploadBuilder(String path)
	{
		return new UploadBuilder(data -> commit(path, data));
	}

	public Uploader<UploadSessionStartResult> uploadSessionStart()
	{
		return new Uploader<>(data -> {
			String id = UUID.randomUUID().toString();
			ByteArrayOutputStream session = new ByteArrayOutputStream();
			session.write(data, 0, data.length);
			synchronized (sessions)
			{
				sessions.put(id, session);
			}
			return new UploadSessionStartResult(id);
		});
	}

	public Uploader<Void> uploadSessionAppendV2(UploadSessionCursor cursor)
	{
		return new Uploader<>(data -> {
			ByteArrayOutputStream session = session(cursor);
			if (session.size() != cursor.offset)
				throw new UploadSessionLookupErrorException(UploadSessionLookupError.incorrectOffset(session.size()));
			session.write(data, 0, data.length);
			return null;
		});
	}

	public Uploader<FileMetadata> uploadSessionFinish(UploadSessionCursor cursor, CommitInfo commit)
	{
		return new Uploader<>(data -> {
			ByteArrayOutputStream session = session(cursor);
			if (session.size() != cursor.offset)
				throw new UploadSessionFinishErrorException(UploadSessionFinishError.lookupFailed(UploadSessionLookupError.incorrectOffset(session.size())));
			session.write(data, 0, data.length);
			synchronized (sessions)
			{
				sessions.remove(cursor.sessionId);
			}
			return commit(commit.path, session.toByteArray());
		});
	}

	private static ByteArrayOutputStream session(UploadSessionCursor cursor) throws DbxException
	{
		synchronized (sessions)
		{
			ByteArrayOutputStream s = sessions.get(cursor.sessionId);
			if (s == null)
				throw new UploadSessionLookupErrorException(UploadSessionLookupError.notFound());
			return s;
		}
	}

	/** Writes the file (a new version where it exists). */
	private static FileMetadata commit(String path, byte[] data) throws DbxException
	{
		File f = file(path);
		if (f.isDirectory())
			throw new DbxException("path/conflict/folder: " + path);
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f))
		{
			out.write(data);
		}
		catch (IOException e)
		{
			throw new DbxException(e.getMessage());
		}
		return (FileMetadata) metadata(f);
	}
}
