// Stand-in for the Box SDK's user requests (BoxApiUser): the app makes one and asks nothing of it.
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.BoxSession;

public class BoxApiUser
{
	public BoxApiUser(BoxSession session)
	{
	}
}
