// Stand-in for the document engine (com.artifex.sonui.editor): the states of the documents opened, kept in the app's preferences by user path.
package com.artifex.sonui.editor;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class SOFileDatabase
{
	public static class StateAndKey
	{
		public String key;
		public SOFileState state;

		StateAndKey(String key, SOFileState state)
		{
			this.key = key;
			this.state = state;
		}
	}

	private static SOFileDatabase mDatabase;
	private static File mThumbDir;
	private final SharedPreferences prefs;

	private SOFileDatabase(Context context)
	{
		prefs = context.getSharedPreferences("sodk_file_database", Context.MODE_PRIVATE);
		mThumbDir = new File(context.getFilesDir(), ".thumbs");
	}

	public static void init(Context context)
	{
		if (mDatabase == null)
			mDatabase = new SOFileDatabase(context.getApplicationContext());
	}

	public static SOFileDatabase getDatabase()
	{
		return mDatabase;
	}

	public ArrayList<StateAndKey> getStatesAndKeys()
	{
		ArrayList<StateAndKey> list = new ArrayList<>();
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet())
		{
			SOFileState state = stored(SOFileState.fromString(String.valueOf(e.getValue())));
			list.add(new StateAndKey(e.getKey(), state));
		}
		return list;
	}

	public SOFileState getValue(String key)
	{
		if (key == null)
			return null;
		return stored(SOFileState.fromString(prefs.getString(key, null)));
	}

	public void setValue(String key, SOFileState state)
	{
		state.stored = true;
		prefs.edit().putString(key, SOFileState.toString(state)).apply();
	}

	public void deleteEntry(String key)
	{
		prefs.edit().remove(key).apply();
	}

	/** A new file path for a thumbnail, in the engine's thumbnail folder. */
	public static String uniqueThumbFilePath()
	{
		mThumbDir.mkdirs();
		return new File(mThumbDir, "thumb_" + UUID.randomUUID() + ".png").getAbsolutePath();
	}

	private static SOFileState stored(SOFileState state)
	{
		if (state != null)
			state.stored = true;
		return state;
	}
}
