// Stand-in for Dropbox's DownloadErrorException.
package com.dropbox.core.e.g;

import com.dropbox.core.DbxException;

/**
 * Carries only a message, with no errorValue as Dropbox's has.
 */
public class DownloadErrorException extends DbxException
{
	public DownloadErrorException(String message)
	{
		super(message);
	}
}
