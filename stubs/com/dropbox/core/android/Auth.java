// Stand-in for Dropbox's sign-in on Android (com.dropbox.core.android.Auth): signs in at once when asked; the
// app takes the token when it resumes, as after the real sign-in screen.
package com.dropbox.core.android;

import android.content.Context;

import java.util.UUID;

public class Auth
{
	private static String token;

	public static void startOAuth2Authentication(Context context, String appKey)
	{
		// No sign-in screen opens, unlike Dropbox's; the token is random.
		token = UUID.randomUUID().toString();
	}

	public static String getOAuth2Token()
	{
		return token;
	}
}
