// Stand-in for the Box SDK's requests (BoxRequest): the work is done on the account folder when sent.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.listeners.ProgressListener;

public class Request
{
	public interface Work
	{
		void run(ProgressListener listener) throws BoxException;
	}

	private final Work work;
	ProgressListener listener;

	public Request(Work work)
	{
		this.work = work;
	}

	public Request setProgressListener(ProgressListener l)
	{
		listener = l;
		return this;
	}

	public void send() throws BoxException
	{
		work.run(listener);
	}
}
