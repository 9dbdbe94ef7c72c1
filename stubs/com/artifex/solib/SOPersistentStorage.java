// Stand-in for the document engine (com.artifex.solib): where the engine keeps its preferences, given by the app.
package com.artifex.solib;

import android.content.Context;

public interface SOPersistentStorage
{
	Object getPreferencesObject(Context context, String name);

	String getStringPreference(Object preferences, String key, String defaultValue);

	void setStringPreference(Object preferences, String key, String value);
}
