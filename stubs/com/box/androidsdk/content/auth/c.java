// Stand-in for the Box SDK's sign-in (BoxAuthentication): its account info and listener.
package com.box.androidsdk.content.auth;

public class c
{
	/** The signed-in account. */
	public static class d
	{
	}

	public interface e
	{
		void a(d info, Exception ex);

		void b(d info);

		void b(d info, Exception ex);

		void a(d info);
	}
}
