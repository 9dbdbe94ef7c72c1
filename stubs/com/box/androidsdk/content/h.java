// Stand-in for the Box SDK's settings (BoxConfig): the app's client id and secret.
package com.box.androidsdk.content;

public class h
{
	public static String c;
	public static String d;
}
