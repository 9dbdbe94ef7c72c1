// Stand-in for the Box SDK's session (BoxSession): signs in at once when asked, keeping the account in its
// preferences until logout.
package com.box.androidsdk.content.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.box.androidsdk.content.auth.BoxAuthentication;

public class BoxSession
{
	private final SharedPreferences auth;
	private BoxAuthentication.AuthListener listener;

	public BoxSession(Context context)
	{
		auth = context.getApplicationContext().getSharedPreferences("box_auth", Context.MODE_PRIVATE);
	}

	public void setSessionAuthListener(BoxAuthentication.AuthListener l)
	{
		listener = l;
	}

	/** Signs in (the stand-in's sign-in answers at once) and tells the listener. */
	public void authenticate(Context context)
	{
		if (!auth.contains("user"))
			auth.edit().putString("user", "box").apply();
		if (listener != null)
			listener.onAuthCreated(new BoxAuthentication.BoxAuthenticationInfo());
	}

	/** Logs out: the account is forgotten. */
	public void logout()
	{
		// Unlike the Box SDK, no listener hears onLoggedOut here.
		auth.edit().remove("user").apply();
	}
}
