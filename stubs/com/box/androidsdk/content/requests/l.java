// Stand-in for the Box SDK's folder listing (BoxRequestsFolder.GetFolderItems).
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.Store;
import com.box.androidsdk.content.a_2;
import com.box.androidsdk.content.models.c;
import com.box.androidsdk.content.models.d;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class l
{
	private final String id;
	private List<String> fields = Arrays.asList("name", "modified_at", "size", "parent");

	public l(String id)
	{
		this.id = id;
	}

	/** Asks only for these fields. */
	public l z(String... f)
	{
		fields = Arrays.asList(f);
		return this;
	}

	public d<c> s() throws a_2
	{
		File folder = Store.item(id);
		if (!folder.isDirectory())
			throw new a_2("not a folder: " + id);
		return d.of(folder, fields);
	}
}
