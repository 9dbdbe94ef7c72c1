// Stand-in for Dropbox's WriteMode: d_3 is overwrite.
package com.dropbox.core.e.g;

public class z
{
	public static final z d_3 = new z();
}
