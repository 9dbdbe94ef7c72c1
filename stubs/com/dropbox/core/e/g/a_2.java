// Stand-in for Dropbox's CommitInfo and its builder.
package com.dropbox.core.e.g;

import java.util.Date;

public class a_2
{
	final String path;

	private a_2(String path)
	{
		this.path = path;
	}

	public static a_3 a(String path)
	{
		return new a_3(path);
	}

	public static class a_3
	{
		private final String path;

		a_3(String path)
		{
			this.path = path;
		}

		public a_3 a(z mode)
		{
			return this;
		}

		public a_3 b(Date clientModified)
		{
			return this;
		}

		public a_2 c()
		{
			return new a_2(path);
		}
	}
}
