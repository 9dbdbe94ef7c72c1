// Stand-in for the document engine (com.artifex.solib): the engine's feature switches, set by the app.
package com.artifex.solib;

public class ConfigOptions
{
	private static ConfigOptions instance;

	// one switch per setter letter; sharing, printing and secure printing are h, m and n, the ones the stand-in reads
	private final boolean[] flags = new boolean[26];

	public static synchronized ConfigOptions a()
	{
		if (instance == null)
			instance = new ConfigOptions();
		return instance;
	}

	private void set(char c, boolean value)
	{
		flags[c - 'a'] = value;
	}

	public boolean isShareEnabled()
	{
		return flags['h' - 'a'];
	}

	public boolean isPrintingEnabled()
	{
		return flags['m' - 'a'];
	}

	public boolean isSecurePrintingEnabled()
	{
		return flags['n' - 'a'];
	}

	public void a(boolean value)
	{
		set('a', value);
	}

	public void b(boolean value)
	{
		set('b', value);
	}

	public void c(boolean value)
	{
		set('c', value);
	}

	public void d(boolean value)
	{
		set('d', value);
	}

	public void e(boolean value)
	{
		set('e', value);
	}

	public void f(boolean value)
	{
		set('f', value);
	}

	public void g(boolean value)
	{
		set('g', value);
	}

	public void setShareEnabled(boolean value)
	{
		set('h', value);
	}

	public void i(boolean value)
	{
		set('i', value);
	}

	public void j(boolean value)
	{
		set('j', value);
	}

	public void k(boolean value)
	{
		set('k', value);
	}

	public void l(boolean value)
	{
		set('l', value);
	}

	public void setPrintingEnabled(boolean value)
	{
		set('m', value);
	}

	public void setSecurePrintingEnabled(boolean value)
	{
		set('n', value);
	}

	public void o(boolean value)
	{
		set('o', value);
	}

	public void p(boolean value)
	{
		set('p', value);
	}

	public void q(boolean value)
	{
		set('q', value);
	}

	public void r(boolean value)
	{
		set('r', value);
	}

	public void t(boolean value)
	{
		set('t', value);
	}

	public void u(boolean value)
	{
		set('u', value);
	}

	public void v(boolean value)
	{
		set('v', value);
	}

	public void w(boolean value)
	{
		set('w', value);
	}

	public void x(boolean value)
	{
		set('x', value);
	}
}
