/*
 * Keeps the engine's string settings in private SharedPreferences. getPreferencesObject opens the
 * file for a name, and the get and set calls expect that object back and cast it.
 */
package com.artifex.sonui;

import android.content.Context;
import android.content.SharedPreferences;

import com.artifex.solib.SOPersistentStorage;

/**
 * The engine's preferences kept in the app's SharedPreferences, one file per name.
 */
public class PersistentStorage implements SOPersistentStorage
{
	@Override
	public Object getPreferencesObject(Context context, String name)
	{
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Override
	public String getStringPreference(Object preferences, String key, String defaultValue)
	{
		return ((SharedPreferences) preferences).getString(key, defaultValue);
	}

	/**
	 * apply writes to disk in the background, and the new value is readable at once.
	 */
	@Override
	public void setStringPreference(Object preferences, String key, String value)
	{
		((SharedPreferences) preferences).edit().putString(key, value).apply();
	}
}
