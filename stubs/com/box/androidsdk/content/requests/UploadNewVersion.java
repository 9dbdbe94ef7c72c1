// Stand-in for the Box SDK's upload of a new version (BoxRequestsFile.UploadNewVersion).
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.listeners.ProgressListener;

public class UploadNewVersion extends Request
{
	public UploadNewVersion(Work work)
	{
		super(work);
	}

	@Override
	public UploadNewVersion setProgressListener(ProgressListener l)
	{
		listener = l;
		return this;
	}
}
