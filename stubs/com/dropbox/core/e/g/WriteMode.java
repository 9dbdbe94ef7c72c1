// Stand-in for Dropbox's WriteMode: only overwrite.
package com.dropbox.core.e.g;

public class WriteMode
{
	/**
	 * Only OVERWRITE here; Dropbox's WriteMode also has add and update.
	 */
	public static final WriteMode OVERWRITE = new WriteMode();
}
