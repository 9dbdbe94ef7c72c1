// Stand-in for the Box SDK's error (BoxException).
package com.box.androidsdk.content;

public class a_2 extends Exception
{
	public a_2(String message)
	{
		super(message);
	}
}
