// Stand-in for Dropbox's single upload (UploadBuilder).
package com.dropbox.core.e.g;

import com.dropbox.core.DbxException;

import java.io.IOException;
import java.io.InputStream;

public class UploadBuilder
{
	private final Uploader<FileMetadata> uploader;

	UploadBuilder(Uploader.Finish<FileMetadata> finish)
	{
		uploader = new Uploader<>(finish);
	}

	/** The stand-in writes a new version where the file exists. */
	public UploadBuilder withMode(WriteMode mode)
	{
		return this;
	}

	public FileMetadata uploadAndFinish(InputStream in) throws DbxException, IOException
	{
		return uploader.uploadAndFinish(in, Long.MAX_VALUE);
	}
}
