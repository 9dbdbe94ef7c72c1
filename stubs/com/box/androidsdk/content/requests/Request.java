// Stand-in for the Box SDK's requests (BoxRequest): the work is done on the account folder when sent.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.a.b_2;
import com.box.androidsdk.content.a_2;

public class Request
{
	public interface Work
	{
		void run(b_2 listener) throws a_2;
	}

	private final Work work;
	b_2 listener;

	public Request(Work work)
	{
		this.work = work;
	}

	/** Sets the progress listener. */
	public Request z(b_2 l)
	{
		listener = l;
		return this;
	}

	/** Sends the request. */
	public void s() throws a_2
	{
		work.run(listener);
	}
}
