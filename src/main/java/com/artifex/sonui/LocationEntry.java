package com.artifex.sonui;

import java.io.File;

/** A storage location in the explorer's top list: a folder of this device shown under a label. */
public class LocationEntry extends AppFile
{
	private final String label;

	public LocationEntry(String path, String label)
	{
		// Directory even if the path is missing.
		super(new File(path));
		directory = true;
		this.label = label;
	}

	@Override
	public String getName()
	{
		// Only the shown name; getPath still uses the folder's own name.
		return label;
	}
}
