// Stand-in for the Box SDK's folder requests (BoxApiFolder).
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.BoxSession;
import com.box.androidsdk.content.requests.GetFolderItems;

public class BoxApiFolder
{
	public BoxApiFolder(BoxSession session)
	{
	}

	/** The items of the folder of an id. */
	public GetFolderItems getItemsRequest(String id)
	{
		return new GetFolderItems(id);
	}
}
