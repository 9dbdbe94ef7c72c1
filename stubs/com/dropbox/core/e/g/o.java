// Stand-in for Dropbox's UploadSessionFinishErrorException.
package com.dropbox.core.e.g;

import com.dropbox.core.DbxException;

public class o extends DbxException
{
	public final UploadSessionFinishError c;

	public o(UploadSessionFinishError error)
	{
		super("upload session finish failed");
		c = error;
	}
}
