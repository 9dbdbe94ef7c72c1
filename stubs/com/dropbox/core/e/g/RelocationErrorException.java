// Stand-in for Dropbox's RelocationErrorException (a failed move).
package com.dropbox.core.e.g;

import com.dropbox.core.DbxException;

public class RelocationErrorException extends DbxException
{
	public RelocationErrorException(String message)
	{
		super(message);
	}
}
