// Stand-in for Dropbox's single upload (UploadBuilder).
package com.dropbox.core.e.g;

import com.dropbox.core.DbxException;

import java.io.IOException;
import java.io.InputStream;

public class UploadBuilder
{
	private final Uploader<j0> uploader;

	UploadBuilder(Uploader.Finish<j0> finish)
	{
		uploader = new Uploader<>(finish);
	}

	/** The stand-in writes a new version where the file exists. */
	public UploadBuilder withMode(z mode)
	{
		return this;
	}

	public j0 uploadAndFinish(InputStream in) throws DbxException, IOException
	{
		return uploader.k(in, Long.MAX_VALUE);
	}
}
