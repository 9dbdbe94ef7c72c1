// Stand-in for Dropbox's UploadSessionLookupError: not found, or an offset other than the session's.
package com.dropbox.core.e.g;

public class UploadSessionLookupError
{
	private final UploadSessionOffsetError offset;

	private UploadSessionLookupError(UploadSessionOffsetError offset)
	{
		this.offset = offset;
	}

	static UploadSessionLookupError notFound()
	{
		return new UploadSessionLookupError(null);
	}

	static UploadSessionLookupError incorrectOffset(long correct)
	{
		return new UploadSessionLookupError(new UploadSessionOffsetError(correct));
	}

	public boolean isIncorrectOffset()
	{
		return offset != null;
	}

	public UploadSessionOffsetError getIncorrectOffsetValue()
	{
		return offset;
	}
}
