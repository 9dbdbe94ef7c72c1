// Stand-in for the document engine (com.artifex.sonui.editor): the state of a PDF print job.
package com.artifex.sonui.editor;

public class PrintHelperPdf
{
	/** Whether a print job is in progress; the stand-in has no print jobs of its own. */
	public static void setPrinting(boolean value)
	{
	}
}
