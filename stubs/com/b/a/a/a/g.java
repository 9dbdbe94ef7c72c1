// Stand-in for the billing library (renamed com.b.a.a.a): a purchase's details, its purchase info (e) and that info's data (c_3), whose h says the subscription renews.
package com.b.a.a.a;

public class g
{
	public static class Data
	{
		public final boolean h;

		Data(boolean renewing)
		{
			h = renewing;
		}
	}

	public static class Info
	{
		public final Data c_3;

		Info(Data data)
		{
			c_3 = data;
		}
	}

	public final Info e;

	g(boolean renewing)
	{
		e = new Info(new Data(renewing));
	}
}
