// Stand-in for the document engine (com.artifex.sonui.editor): what the engine remembers of a document it opened.
package com.artifex.sonui.editor;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class SOFileState
{
	private static final String PREFS = "sodk_file_states";
	private static final String AUTO_OPEN = "autoOpen";

	private String userPath;
	private String openedPath;
	private String thumbnail;
	private String foreignData;
	private long lastAccess;
	private boolean template;
	// a state kept in the database is saved again by each setter, under its user path
	boolean stored;

	SOFileState(String userPath)
	{
		this.userPath = userPath;
		this.openedPath = userPath;
	}

	public String getUserPath()
	{
		return userPath;
	}

	public void setUserPath(String path)
	{
		userPath = path;
		save();
	}

	public String getOpenedPath()
	{
		return openedPath;
	}

	public void setOpenedPath(String path)
	{
		openedPath = path;
		save();
	}

	public String getThumbnail()
	{
		return thumbnail;
	}

	public void setThumbnail(String path)
	{
		thumbnail = path;
		save();
	}

	public String getForeignData()
	{
		return foreignData;
	}

	public void setForeignData(String data)
	{
		foreignData = data;
		save();
	}

	public long getLastAccess()
	{
		return lastAccess;
	}

	void setLastAccess(long time)
	{
		lastAccess = time;
		save();
	}

	/** A document opened from a bundled copy rather than a file of the user's. */
	public boolean isTemplate()
	{
		return template;
	}

	void setTemplate(boolean value)
	{
		template = value;
		save();
	}

	public void deleteThumbnailFile()
	{
		if (thumbnail != null)
			new File(thumbnail).delete();
	}

	private void save()
	{
		if (stored && SOFileDatabase.getDatabase() != null)
			SOFileDatabase.getDatabase().setValue(userPath, this);
	}

	public static String toString(SOFileState state)
	{
		if (state == null)
			return null;
		try
		{
			JSONObject o = new JSONObject();
			o.put("userPath", state.userPath);
			o.put("openedPath", state.openedPath);
			o.put("thumbnail", state.thumbnail);
			o.put("foreignData", state.foreignData);
			o.put("lastAccess", state.lastAccess);
			o.put("template", state.template);
			return o.toString();
		}
		catch (JSONException e)
		{
			return null;
		}
	}

	static SOFileState fromString(String s)
	{
		if (s == null)
			return null;
		try
		{
			JSONObject o = new JSONObject(s);
			SOFileState state = new SOFileState(o.optString("userPath", null));
			state.openedPath = o.optString("openedPath", state.userPath);
			state.thumbnail = o.optString("thumbnail", null);
			state.foreignData = o.optString("foreignData", null);
			state.lastAccess = o.optLong("lastAccess", 0);
			state.template = o.optBoolean("template", false);
			return state;
		}
		catch (JSONException e)
		{
			return null;
		}
	}

	/** The document to open again at start, left by a viewer that was not closed. */
	public static SOFileState getAutoOpen(Context context)
	{
		return fromString(prefs(context).getString(AUTO_OPEN, null));
	}

	static void setAutoOpen(Context context, SOFileState state)
	{
		prefs(context).edit().putString(AUTO_OPEN, toString(state)).apply();
	}

	public static void clearAutoOpen(Context context)
	{
		prefs(context).edit().remove(AUTO_OPEN).apply();
	}

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
