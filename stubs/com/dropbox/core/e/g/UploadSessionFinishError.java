// Stand-in for Dropbox's UploadSessionFinishError: here only a failed session lookup.
package com.dropbox.core.e.g;

public class UploadSessionFinishError
{
	private final UploadSessionLookupError lookup;

	private UploadSessionFinishError(UploadSessionLookupError lookup)
	{
		this.lookup = lookup;
	}

	static UploadSessionFinishError lookupFailed(UploadSessionLookupError lookup)
	{
		return new UploadSessionFinishError(lookup);
	}

	/**
	 * Always true here; Dropbox's other error tags are absent.
	 */
	public boolean isLookupFailed()
	{
		return lookup != null;
	}

	public UploadSessionLookupError getLookupFailedValue()
	{
		return lookup;
	}
}
