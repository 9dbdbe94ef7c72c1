// Stand-in for Dropbox's RelocationErrorException (a failed move).
package com.dropbox.core.e.g;

import com.dropbox.core.DbxException;

public class e extends DbxException
{
	public e(String message)
	{
		super(message);
	}
}
