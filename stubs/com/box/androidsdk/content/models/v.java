// Stand-in for the Box SDK's session (BoxSession): signs in at once when asked, keeping the account in its
// preferences until logout.
package com.box.androidsdk.content.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.box.androidsdk.content.auth.c;

public class v
{
	private final SharedPreferences auth;
	private c.e listener;

	public v(Context context)
	{
		auth = context.getApplicationContext().getSharedPreferences("box_auth", Context.MODE_PRIVATE);
	}

	public void d(c.e l)
	{
		listener = l;
	}

	/** Signs in (the stand-in's sign-in answers at once) and tells the listener. */
	public void j(Context context)
	{
		if (!auth.contains("user"))
			auth.edit().putString("user", "box").apply();
		if (listener != null)
			listener.b(new c.d());
	}

	/** Logs out: the account is forgotten. */
	public void z()
	{
		auth.edit().remove("user").apply();
	}
}
