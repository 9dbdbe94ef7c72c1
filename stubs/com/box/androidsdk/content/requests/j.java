// Stand-in for the Box SDK's upload of a new file (BoxRequestsFile.UploadFile): refused when the name is taken.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.Store;
import com.box.androidsdk.content.a.b_2;
import com.box.androidsdk.content.a_2;

import java.io.File;

public class j extends Request
{
	private final File file;
	private final String folderId;
	private String name;

	public j(File file, String folderId)
	{
		super(null);
		this.file = file;
		this.folderId = folderId;
	}

	public j F(String n)
	{
		name = n;
		return this;
	}

	public j B(b_2 l)
	{
		listener = l;
		return this;
	}

	@Override
	public void s() throws a_2
	{
		File to = new File(Store.item(folderId), name != null ? name : file.getName());
		if (to.exists())
			throw new a_2("item_name_in_use: " + to.getName());
		Store.copy(file, to, listener);
	}
}
