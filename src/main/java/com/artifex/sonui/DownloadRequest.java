package com.artifex.sonui;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The stream a download is written to: it passes the bytes on to the local file and reports how
 * many of the expected size have arrived.
 */
public class DownloadRequest extends FilterOutputStream
{
	private final long size;
	private final AppFile.TransferProgressListener listener;
	private long written;

	public DownloadRequest(long size, OutputStream out, AppFile.TransferProgressListener listener)
	{
		super(out);
		this.size = size;
		this.listener = listener;
	}

	@Override
	public void write(int b) throws IOException
	{
		out.write(b);
		progress(1);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException
	{
		// Writes to out directly; FilterOutputStream's own version would pass each byte through
		// write(int) and count it again.
		out.write(b, off, len);
		progress(len);
	}

	private void progress(int count)
	{
		// Running total; writes of 4096 then 1000 report 4096, then 5096, out of size.
		written += count;
		if (listener != null)
			listener.onProgress(written, size);
	}
}
