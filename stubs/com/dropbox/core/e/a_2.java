// Stand-in for Dropbox's client (DbxClientV2): its requests act on the account folder, without network.
package com.dropbox.core.e;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.e.g.DbxUserFilesRequests;

public class a_2
{
	private final DbxUserFilesRequests files = new DbxUserFilesRequests();

	public a_2(DbxRequestConfig config, String accessToken)
	{
	}

	public DbxUserFilesRequests a()
	{
		return files;
	}
}
