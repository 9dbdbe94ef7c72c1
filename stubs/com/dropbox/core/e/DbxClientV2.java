// Stand-in for Dropbox's client (DbxClientV2): its requests act on the account folder, without network.
package com.dropbox.core.e;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.e.g.DbxUserFilesRequests;

public class DbxClientV2
{
	private final DbxUserFilesRequests files = new DbxUserFilesRequests();

	/**
	 * Config and token are ignored; Dropbox's client authorizes requests with the token.
	 */
	public DbxClientV2(DbxRequestConfig config, String accessToken)
	{
	}

	public DbxUserFilesRequests files()
	{
		return files;
	}
}
