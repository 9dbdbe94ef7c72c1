// Stand-in for the Box SDK's file requests (BoxApiFile): download, upload, new version, rename, delete on the
// account folder.
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.BoxSession;
import com.box.androidsdk.content.requests.Request;
import com.box.androidsdk.content.requests.UploadFile;
import com.box.androidsdk.content.requests.UploadNewVersion;

import java.io.File;

public class BoxApiFile
{
	/**
	 * The session is ignored here; the Box SDK signs each request with it.
	 */
	public BoxApiFile(BoxSession session)
	{
	}

	/** Downloads the file of an id to target. */
	public Request getDownloadRequest(File target, String id)
	{
		return new Request(listener -> Store.copy(Store.item(id), target, listener));
	}

	/** Uploads file as a new version of the file of an id. */
	public UploadNewVersion getUploadNewVersionRequest(File file, String id)
	{
		return new UploadNewVersion(listener -> Store.copy(file, Store.item(id), listener));
	}

	/** Uploads file into the folder of an id; its name is set on the request. */
	public UploadFile getUploadRequest(File file, String folderId)
	{
		return new UploadFile(file, folderId);
	}

	/** Renames the item of an id in its folder. */
	public Request getRenameRequest(String id, String name)
	{
		return new Request(listener -> {
			File from = Store.item(id);
			File to = new File(from.getParentFile(), name);
			if (to.exists() || !from.renameTo(to))
				throw new BoxException("item_name_in_use: " + name);
		});
	}

	/** Deletes the file of an id. */
	public Request getDeleteRequest(String id)
	{
		return new Request(listener -> {
			if (!Store.item(id).delete())
				throw new BoxException("cannot delete " + id);
		});
	}
}
