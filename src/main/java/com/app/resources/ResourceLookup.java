/*
 * Turns resource names into ids at run time by asking the app context's Resources for an entry of
 * one resource type in the app's own package. Each typed helper passes its fixed type string to
 * find, and the get...Id methods call those helpers. getId and getViewId give the same id, and
 * getResourceId looks among drawables.
 */
package com.app.resources;

import android.content.Context;

import com.artifex.sonui.MainApp;

/**
 * Finds a resource id by its type and name in the app's package; 0 when there is none.
 */
public class ResourceLookup
{
	/**
	 * The search runs on every call and nothing is cached, so code that looks up the same name for
	 * each list row repeats it each time the row is bound.
	 */
	private static int find(String type, String name)
	{
		Context context = MainApp.getContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int id(String name)
	{
		return find("id", name);
	}

	public static int layout(String name)
	{
		return find("layout", name);
	}

	public static int string(String name)
	{
		return find("string", name);
	}

	public static int color(String name)
	{
		return find("color", name);
	}

	public static int dimen(String name)
	{
		return find("dimen", name);
	}

	public static int drawable(String name)
	{
		return find("drawable", name);
	}

	public static int integer(String name)
	{
		return find("integer", name);
	}

	public static int style(String name)
	{
		return find("style", name);
	}

	public static int getId(String name)
	{
		return id(name);
	}

	public static int getViewId(String name)
	{
		return id(name);
	}

	public static int getLayoutId(String name)
	{
		return layout(name);
	}

	public static int getStringId(String name)
	{
		return string(name);
	}

	public static int getColorId(String name)
	{
		return color(name);
	}

	public static int getDrawableId(String name)
	{
		return drawable(name);
	}

	/** An image: the drawable of that name. */
	public static int getResourceId(String name)
	{
		return drawable(name);
	}
}
