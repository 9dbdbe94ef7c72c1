// Stand-in for Dropbox's UploadSessionFinishErrorException.
package com.dropbox.core.e.g;

import com.dropbox.core.DbxException;

public class UploadSessionFinishErrorException extends DbxException
{
	public final UploadSessionFinishError errorValue;

	public UploadSessionFinishErrorException(UploadSessionFinishError error)
	{
		// Fixed text; Dropbox's message includes the error value.
		super("upload session finish failed");
		errorValue = error;
	}
}
