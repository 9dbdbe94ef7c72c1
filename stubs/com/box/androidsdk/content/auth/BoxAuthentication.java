// Stand-in for the Box SDK's sign-in (BoxAuthentication): its account info and listener.
package com.box.androidsdk.content.auth;

public class BoxAuthentication
{
	/** The signed-in account. */
	public static class BoxAuthenticationInfo
	{
	}

	public interface AuthListener
	{
		void onAuthFailure(BoxAuthenticationInfo info, Exception ex);

		void onAuthCreated(BoxAuthenticationInfo info);

		void onLoggedOut(BoxAuthenticationInfo info, Exception ex);

		void onRefreshed(BoxAuthenticationInfo info);
	}
}
