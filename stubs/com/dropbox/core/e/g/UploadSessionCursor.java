// Stand-in for Dropbox's UploadSessionCursor.
package com.dropbox.core.e.g;

/**
 * Lacks Dropbox's getSessionId and getOffset getters.
 */
public class UploadSessionCursor
{
	final String sessionId;
	final long offset;

	public UploadSessionCursor(String sessionId, long offset)
	{
		this.sessionId = sessionId;
		this.offset = offset;
	}
}
