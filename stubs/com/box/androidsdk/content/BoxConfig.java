// Stand-in for the Box SDK's settings (BoxConfig): the app's client id and secret.
package com.box.androidsdk.content;

public class BoxConfig
{
	public static String CLIENT_ID;
	public static String CLIENT_SECRET;
}
