// Stand-in for the Box SDK's list of items (BoxIteratorItems): a folder's entries, as the listing fills them.
package com.box.androidsdk.content.models;

import com.box.androidsdk.content.Store;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BoxIteratorItems<T extends BoxItem> implements Iterable<T>
{
	private final ArrayList<T> items = new ArrayList<>();

	/** The entries of a folder with the given fields (the id always). */
	@SuppressWarnings("unchecked")
	public static BoxIteratorItems<BoxItem> of(File folder, List<String> fields)
	{
		BoxIteratorItems<BoxItem> ret = new BoxIteratorItems<>();
		File[] files = folder.listFiles();
		BoxItem parent = new BoxItem();
		parent.id = Store.idOf(folder);
		for (File file : files == null ? new File[0] : files)
		{
			BoxItem item = file.isDirectory() ? new BoxItem() : new BoxFile();
			item.id = Store.idOf(file);
			if (fields.contains("name"))
				item.name = file.getName();
			if (fields.contains("modified_at"))
				item.modifiedAt = new Date(file.lastModified());
			if (fields.contains("parent"))
				item.parent = parent;
			if (item instanceof BoxFile && fields.contains("size"))
				((BoxFile) item).size = file.length();
			ret.items.add(item);
		}
		return ret;
	}

	@Override
	public Iterator<T> iterator()
	{
		return items.iterator();
	}
}
