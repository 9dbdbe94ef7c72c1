// Stand-in for the Box SDK's item (BoxItem): a folder unless it is an f; fields as the listing asked for them.
package com.box.androidsdk.content.models;

import java.util.Date;

public class c
{
	String id;
	String name;
	Date modifiedAt;
	c parent;

	public String e()
	{
		return id;
	}

	public String x()
	{
		return name;
	}

	public Date y()
	{
		return modifiedAt;
	}

	public c D()
	{
		return parent;
	}
}
