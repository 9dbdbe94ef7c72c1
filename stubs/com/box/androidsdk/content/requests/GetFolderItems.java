// Stand-in for the Box SDK's folder listing (BoxRequestsFolder.GetFolderItems).
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.Store;
import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxIteratorItems;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class GetFolderItems
{
	private final String id;
	private List<String> fields = Arrays.asList("name", "modified_at", "size", "parent");

	public GetFolderItems(String id)
	{
		this.id = id;
	}

	/** Asks only for these fields. */
	public GetFolderItems setFields(String... f)
	{
		fields = Arrays.asList(f);
		return this;
	}

	/**
	 * Lists a local folder, where the SDK's send asks the Box service over the network.
	 */
	public BoxIteratorItems<BoxItem> send() throws BoxException
	{
		File folder = Store.item(id);
		if (!folder.isDirectory())
			throw new BoxException("not a folder: " + id);
		return BoxIteratorItems.of(folder, fields);
	}
}
