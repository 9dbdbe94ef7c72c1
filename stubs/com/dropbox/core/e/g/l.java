// Stand-in for Dropbox's UploadSessionCursor.
package com.dropbox.core.e.g;

public class l
{
	final String sessionId;
	final long offset;

	public l(String sessionId, long offset)
	{
		this.sessionId = sessionId;
		this.offset = offset;
	}
}
