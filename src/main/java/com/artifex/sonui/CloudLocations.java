package com.artifex.sonui;

/**
 * The cloud services' root folders for the explorer's list of locations; null for a service
 * whose file type is not in the app.
 */
public class CloudLocations
{
	/**
	 * Types 2, 3 and 4 match the indexes of AppFile's cloud classes.
	 */
	public static AppFile googleDrive(String id, String label, boolean dir, boolean subDirs)
	{
		return AppFile.createLocation(2, id, label, dir, subDirs);
	}

	public static AppFile box(String id, String label, boolean dir, boolean subDirs)
	{
		return AppFile.createLocation(3, id, label, dir, subDirs);
	}

	public static AppFile dropbox(String path, String label, boolean dir, boolean subDirs)
	{
		return AppFile.createLocation(4, path, label, dir, subDirs);
	}
}
