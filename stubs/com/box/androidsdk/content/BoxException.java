// Stand-in for the Box SDK's error (BoxException).
package com.box.androidsdk.content;

public class BoxException extends Exception
{
	public BoxException(String message)
	{
		super(message);
	}
}
