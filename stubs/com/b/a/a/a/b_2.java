// Stand-in for the billing library (renamed com.b.a.a.a): the purchase processor. No payment can be made here, so every answer is unpaid unless a test says the account owns a subscription.
package com.b.a.a.a;

import android.app.Activity;
import android.content.Context;

public class b_2
{
	/** Error: the purchase was not paid (the user left the payment). */
	public static final int UNPAID = 1;
	/** Error: the account owns none of the subscriptions asked for. */
	public static final int NOT_OWNED = 8;

	public interface Handler
	{
		void onSkuPurchase(String sku, g purchase);

		void onError(int code, Throwable error);
	}

	// the subscription the account owns; only a test sets it
	private static String ownedSku;

	private final Handler handler;

	public b_2(Context context, Handler handler)
	{
		this.handler = handler;
	}

	/** For tests only: the subscription the account owns, or null for none. */
	public static void setOwnedSkuForTest(String sku)
	{
		ownedSku = sku;
	}

	/** Buys a subscription: reported as purchased only when the account already owns it. */
	public void subscribe(Activity activity, String sku)
	{
		if (sku.equals(ownedSku))
			handler.onSkuPurchase(sku, new g(true));
		else
			handler.onError(UNPAID, null);
	}

	/** Reports the owned ones of these subscriptions, or NOT_OWNED. */
	public void restorePurchases(String... skus)
	{
		for (String sku : skus)
		{
			if (sku.equals(ownedSku))
			{
				handler.onSkuPurchase(sku, new g(true));
				return;
			}
		}
		handler.onError(NOT_OWNED, null);
	}
}
