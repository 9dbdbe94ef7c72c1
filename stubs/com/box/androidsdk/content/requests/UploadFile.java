// Stand-in for the Box SDK's upload of a new file (BoxRequestsFile.UploadFile): refused when the name is taken.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.Store;
import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.listeners.ProgressListener;

import java.io.File;

public class UploadFile extends Request
{
	private final File file;
	private final String folderId;
	private String name;

	public UploadFile(File file, String folderId)
	{
		super(null);
		this.file = file;
		this.folderId = folderId;
	}

	public UploadFile setFileName(String n)
	{
		name = n;
		return this;
	}

	@Override
	public UploadFile setProgressListener(ProgressListener l)
	{
		listener = l;
		return this;
	}

	/**
	 * Copies into a local folder, where the SDK's send uploads the file to Box.
	 */
	@Override
	public void send() throws BoxException
	{
		File to = new File(Store.item(folderId), name != null ? name : file.getName());
		if (to.exists())
			throw new BoxException("item_name_in_use: " + to.getName());
		Store.copy(file, to, listener);
	}
}
