package com.artifex.sonui;

/**
 * An entry of a document grid: a bundled template (asset and thumbnail asset) or a recent
 * document (its file and thumbnail file).
 */
public class DocEntry
{
	/** The template's asset, or the recent document's name. */
	public final String asset;
	/** An asset name, or the path of a thumbnail file. */
	public final String thumbnail;
	/** The name shown. */
	public final String name;
	/** The second name given: a recent document's display path, or the modern type's name of a 2003 template. */
	public final String altName;
	/** The recent document. */
	public final AppFile dest;

	/**
	 * A template with no second name and no recent document.
	 */
	public DocEntry(String asset, String thumbnail, String name)
	{
		this(asset, thumbnail, name, null, null);
	}

	public DocEntry(String asset, String thumbnail, String name, String altName)
	{
		this(asset, thumbnail, name, altName, null);
	}

	/**
	 * dest is set only for a recent document; asset and thumbnail are read differently for it.
	 */
	public DocEntry(String asset, String thumbnail, String name, String altName, AppFile dest)
	{
		this.asset = asset;
		this.thumbnail = thumbnail;
		this.name = name;
		this.altName = altName;
		this.dest = dest;
	}
}
