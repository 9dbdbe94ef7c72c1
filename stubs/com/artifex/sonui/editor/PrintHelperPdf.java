// Stand-in for the document engine (com.artifex.sonui.editor): the state of a PDF print job.
package com.artifex.sonui.editor;

public class PrintHelperPdf
{
	private static boolean printing;

	/** Whether a print job is in progress. */
	public static void setPrinting(boolean value)
	{
		printing = value;
	}
}
