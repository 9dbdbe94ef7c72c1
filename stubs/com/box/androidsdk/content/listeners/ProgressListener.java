// Stand-in for the Box SDK's transfer progress listener (ProgressListener).
package com.box.androidsdk.content.listeners;

public interface ProgressListener
{
	void onProgressChanged(long numBytes, long totalBytes);
}
