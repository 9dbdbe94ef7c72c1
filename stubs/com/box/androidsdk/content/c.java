// Stand-in for the Box SDK's file requests (BoxApiFile): download, upload, new version, rename, delete on the
// account folder.
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.v;
import com.box.androidsdk.content.requests.Request;
import com.box.androidsdk.content.requests.j;
import com.box.androidsdk.content.requests.k;

import java.io.File;

public class c
{
	public c(v session)
	{
	}

	/** Downloads the file of an id to target. */
	public Request i(File target, String id)
	{
		return new Request(listener -> Store.copy(Store.item(id), target, listener));
	}

	/** Uploads file as a new version of the file of an id. */
	public k g(File file, String id)
	{
		return new k(listener -> Store.copy(file, Store.item(id), listener));
	}

	/** Uploads file into the folder of an id; its name is set on the request. */
	public j d(File file, String folderId)
	{
		return new j(file, folderId);
	}

	/** Renames the item of an id in its folder. */
	public Request c(String id, String name)
	{
		return new Request(listener -> {
			File from = Store.item(id);
			File to = new File(from.getParentFile(), name);
			if (to.exists() || !from.renameTo(to))
				throw new a_2("item_name_in_use: " + name);
		});
	}

	/** Deletes the file of an id. */
	public Request l(String id)
	{
		return new Request(listener -> {
			if (!Store.item(id).delete())
				throw new a_2("cannot delete " + id);
		});
	}
}
