// Stand-in for the Box SDK's upload of a new version (BoxRequestsFile.UploadNewVersion).
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.a.b_2;

public class k extends Request
{
	public k(Work work)
	{
		super(work);
	}

	public k B(b_2 l)
	{
		listener = l;
		return this;
	}
}
