// Stand-in for the Box SDK's list of items (BoxIteratorItems): a folder's entries, as the listing fills them.
package com.box.androidsdk.content.models;

import com.box.androidsdk.content.Store;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class d<T extends c> implements Iterable<T>
{
	private final ArrayList<T> items = new ArrayList<>();

	/** The entries of a folder with the given fields (the id always). */
	@SuppressWarnings("unchecked")
	public static d<c> of(File folder, List<String> fields)
	{
		d<c> ret = new d<>();
		File[] files = folder.listFiles();
		c parent = new c();
		parent.id = Store.idOf(folder);
		for (File file : files == null ? new File[0] : files)
		{
			c item = file.isDirectory() ? new c() : new f();
			item.id = Store.idOf(file);
			if (fields.contains("name"))
				item.name = file.getName();
			if (fields.contains("modified_at"))
				item.modifiedAt = new Date(file.lastModified());
			if (fields.contains("parent"))
				item.parent = parent;
			if (item instanceof f && fields.contains("size"))
				((f) item).size = file.length();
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
