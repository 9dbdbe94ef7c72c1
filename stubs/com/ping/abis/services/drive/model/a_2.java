// Stand-in for Google Drive's file resource (com.google.api.services.drive.model.File).
package com.ping.abis.services.drive.model;

import java.util.List;

public class a_2
{
	String id;
	String name;
	String mimeType;
	List<String> parents;
	Long size;
	Long modifiedTime;

	/** setName */
	public a_2 l(String n)
	{
		name = n;
		return this;
	}

	/** setParents */
	public a_2 m(List<String> p)
	{
		parents = p;
		return this;
	}

	/** setMimeType */
	public a_2 k(String mime)
	{
		mimeType = mime;
		return this;
	}

	public List<String> getParents()
	{
		return parents;
	}

	public a_2 setId(String i)
	{
		id = i;
		return this;
	}

	public a_2 setSize(Long s)
	{
		size = s;
		return this;
	}

	public a_2 setModifiedTime(Long millis)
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
