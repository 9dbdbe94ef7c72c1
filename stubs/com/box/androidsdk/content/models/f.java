// Stand-in for the Box SDK's file (BoxFile).
package com.box.androidsdk.content.models;

public class f extends c
{
	Long size;

	public Long s()
	{
		return size;
	}
}
