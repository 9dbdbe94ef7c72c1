// Stand-in for Dropbox's UploadSessionStartResult.
package com.dropbox.core.e.g;

public class UploadSessionStartResult
{
	private final String sessionId;

	UploadSessionStartResult(String sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getSessionId()
	{
		return sessionId;
	}
}
