// Stand-in for Dropbox's DownloadErrorException.
package com.dropbox.core.e.g;

import com.dropbox.core.DbxException;

public class i0 extends DbxException
{
	public i0(String message)
	{
		super(message);
	}
}
