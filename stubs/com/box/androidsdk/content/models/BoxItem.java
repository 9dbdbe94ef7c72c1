// Stand-in for the Box SDK's item (BoxItem): a folder unless it is a BoxFile; fields as the listing asked for them.
package com.box.androidsdk.content.models;

import java.util.Date;

public class BoxItem
{
	String id;
	String name;
	Date modifiedAt;
	BoxItem parent;

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public Date getModifiedAt()
	{
		return modifiedAt;
	}

	public BoxItem getParent()
	{
		return parent;
	}
}
