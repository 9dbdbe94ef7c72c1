// Stand-in for Google Drive's file resource (com.google.api.services.drive.model.File).
package com.google.api.services.drive.model;

import java.util.List;

public class File
{
	String id;
	String name;
	String mimeType;
	List<String> parents;
	Long size;
	Long modifiedTime;

	public File setName(String n)
	{
		name = n;
		return this;
	}

	public File setParents(List<String> p)
	{
		parents = p;
		return this;
	}

	public File setMimeType(String mime)
	{
		mimeType = mime;
		return this;
	}

	public List<String> getParents()
	{
		return parents;
	}

	public File setId(String i)
	{
		id = i;
		return this;
	}

	public File setSize(Long s)
	{
		size = s;
		return this;
	}

	/**
	 * This takes milliseconds as a Long, where the Drive library's File uses a DateTime for
	 * modifiedTime.
	 */
	public File setModifiedTime(Long millis)
	{
		modifiedTime = millis;
		return this;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getMimeType()
	{
		return mimeType;
	}

	public Long getSize()
	{
		return size;
	}

	/** In milliseconds. */
	public Long getModifiedTime()
	{
		return modifiedTime;
	}
}
