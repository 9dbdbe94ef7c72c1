// Stand-in for Dropbox's UploadSessionLookupErrorException.
package com.dropbox.core.e.g;

import com.dropbox.core.DbxException;

public class r extends DbxException
{
	public final UploadSessionLookupError c;

	public r(UploadSessionLookupError error)
	{
		super("upload session lookup failed");
		c = error;
	}
}
