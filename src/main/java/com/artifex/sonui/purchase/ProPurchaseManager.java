/*
 * Tracks whether a pro subscription is active, starting from a flag stored in shared preferences
 * and updating it when the billing object reports a purchase. The click handlers start a monthly
 * or yearly subscription, or a restore, through the billing object, which calls back into
 * onSkuPurchase. When the checked purchase state differs from either held flag, the flag is saved,
 * the fields are updated, and the views and config options are refreshed.
 */
package com.artifex.sonui.purchase;

import android.content.SharedPreferences;
import android.view.View;

import com.artifex.solib.ConfigOptions;
import com.artifex.sonui.ExplorerActivity;
import com.app.resources.ResourceLookup;
import com.b.a.a.a.b_2;
import com.b.a.a.a.g;

public class ProPurchaseManager implements b_2.Handler {

    private ExplorerActivity activity;
    private b_2 billing;
    private boolean proEnabled;
    /**
     * Loaded from the stored preference in the constructor, while proEnabled starts false, so the
     * two can differ until the first reported purchase.
     */
    private boolean proCached;

    public ProPurchaseManager(ExplorerActivity activity) {
        this.activity = activity;
        this.billing = new b_2(activity, this);
        this.proCached = activity.getSharedPreferences("PRO_SETTINGS", 0).getBoolean("PRO", false);
    }

    public static void updateProViews(ExplorerActivity activity, boolean pro) {

        // hide the "buy pro" title and subtitle,
        // and make the "buy pro" element un-clickable if pro is enabled
        if (activity.findViewById(ResourceLookup.getId("buyProTitle")) != null) {
            activity.findViewById(ResourceLookup.getId("buyProTitle")).setVisibility(View.GONE);
            activity.findViewById(ResourceLookup.getId("buyProSubtitle")).setVisibility(View.GONE);
        }
        if (activity.findViewById(ResourceLookup.getId("buyProLayout")) != null) {
            // The layout stays clickable only while pro is off.
            activity.findViewById(ResourceLookup.getId("buyProLayout")).setClickable(!pro);
        }

        // some other optional actions for the app
        ConfigOptions.a().t(false);
        ConfigOptions.a().u(false);
        ConfigOptions.a().v(false);
        ConfigOptions.a().w(false);
        ConfigOptions.a().x(true);
    }

    private void refreshProState(g purchase) {
        boolean pro = isSkuPurchased(purchase, "test_pro_monthly") || isSkuPurchased(purchase, "test_pro_yearly");

        // For example, if the stored value is true, proEnabled is false and the purchase reports
        // true, the flags disagree, so the value is saved again and both fields and the views are
        // brought into line.
        if (this.proEnabled != pro || this.proCached != pro)
            saveProStatus(pro);
    }

    private void saveProStatus(boolean enabled) {
        SharedPreferences settings = activity.getSharedPreferences("PRO_SETTINGS", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("PRO", enabled);
        // apply() writes asynchronously, and the in-memory fields are set right after by
        // applyProState.
        editor.apply();
        applyProState(enabled);
    }

    // the sku is not compared; the purchase's own state is returned
    private boolean isSkuPurchased(g purchase, String sku) {
        return purchase.e.c_3.h;
    }

    private void applyProState(boolean pro) {
        this.proEnabled = pro;
        this.proCached = pro;
        updateProViews(activity, pro);
    }

    //////////////////////////////////////////////////////////////////
    //
    //  Callbacks
    //
    //////////////////////////////////////////////////////////////////

    public void onClickSubscribeMonth( View v )
    {
        billing.subscribe(activity, "test_pro_monthly");
    }

    public void onClickSubscribeYear(View v)
    {
        billing.subscribe(activity, "test_pro_yearly");
    }

    public void onClickRestorePurchase(View v)
    {
        // Results arrive through onSkuPurchase, once per reported SKU.
        billing.restorePurchases("test_pro_monthly", "test_pro_yearly");
    }

    /**
     * Errors are ignored, leaving the pro flags unchanged.
     */
    public void onError(int i, Throwable th) {   }

    public void onSkuPurchase(String sku, g purchase) {
        // Purchases of any other SKU are ignored.
        if (sku.equals("test_pro_monthly") || sku.equals("test_pro_yearly"))
            refreshProState(purchase);
    }

}
