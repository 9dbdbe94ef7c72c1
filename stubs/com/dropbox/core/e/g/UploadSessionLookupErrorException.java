// Stand-in for Dropbox's UploadSessionLookupErrorException.
package com.dropbox.core.e.g;

import com.dropbox.core.DbxException;

public class UploadSessionLookupErrorException extends DbxException
{
	public final UploadSessionLookupError errorValue;

	public UploadSessionLookupErrorException(UploadSessionLookupError error)
	{
		// Fixed text; Dropbox's message includes the error value.
		super("upload session lookup failed");
		errorValue = error;
	}
}
