// Stand-in for Dropbox's UploadSessionOffsetError.
package com.dropbox.core.e.g;

public class UploadSessionOffsetError
{
	private final long correctOffset;

	UploadSessionOffsetError(long correctOffset)
	{
		this.correctOffset = correctOffset;
	}

	public long getCorrectOffset()
	{
		return correctOffset;
	}
}
