package com.a.o;

/** The resource look-up under another name. */
public class ResourceLookup extends com.app.resources.ResourceLookup
{
}
