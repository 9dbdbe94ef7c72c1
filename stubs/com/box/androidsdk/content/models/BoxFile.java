// Stand-in for the Box SDK's file (BoxFile).
package com.box.androidsdk.content.models;

public class BoxFile extends BoxItem
{
	Long size;

	public Long getSize()
	{
		return size;
	}
}
