// Stand-in for Dropbox's CommitInfo and its builder.
package com.dropbox.core.e.g;

import java.util.Date;

public class CommitInfo
{
	final String path;

	private CommitInfo(String path)
	{
		this.path = path;
	}

	public static Builder newBuilder(String path)
	{
		return new Builder(path);
	}

	public static class Builder
	{
		private final String path;

		Builder(String path)
		{
			this.path = path;
		}

		/**
		 * The mode and client time are dropped here; Dropbox's builder keeps both in the commit.
		 */
		public Builder withMode(WriteMode mode)
		{
			return this;
		}

		public Builder withClientModified(Date clientModified)
		{
			return this;
		}

		public CommitInfo build()
		{
			return new CommitInfo(path);
		}
	}
}
