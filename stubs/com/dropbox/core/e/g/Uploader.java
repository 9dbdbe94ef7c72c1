// Stand-in for Dropbox's uploaders (DbxUploader): reads the bytes and hands them to the request.
package com.dropbox.core.e.g;

import com.dropbox.core.DbxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Uploader<R>
{
	interface Finish<R>
	{
		R done(byte[] data) throws DbxException;
	}

	private final Finish<R> finish;

	Uploader(Finish<R> finish)
	{
		this.finish = finish;
	}

	/** Sends up to limit bytes of in. */
	public R uploadAndFinish(InputStream in, long limit) throws DbxException, IOException
	{
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; limit > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, limit))) > 0; limit -= n)
			data.write(buf, 0, n);
		return finish.done(data.toByteArray());
	}
}
