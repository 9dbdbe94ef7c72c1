package com.app.resources;

/** The resource look-up under another name. */
public class ResourceHelper extends ResourceLookup
{
}
