// Stand-in for the Box SDK's folder requests (BoxApiFolder).
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.v;
import com.box.androidsdk.content.requests.l;

public class d
{
	public d(v session)
	{
	}

	/** The items of the folder of an id. */
	public l e(String id)
	{
		return new l(id);
	}
}
