// Stand-in for the Box SDK's transfer progress listener (ProgressListener).
package com.box.androidsdk.content.a;

public interface b_2
{
	void a(long numBytes, long totalBytes);
}
