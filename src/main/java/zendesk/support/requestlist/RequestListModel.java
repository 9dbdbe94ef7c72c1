/*
 * Carries a list of items as a UI configuration and builds the intent that opens
 * RequestListActivityBase with it. A Builder collects items, wraps them in a RequestListModel and
 * attaches that model to a new intent through ConfigurationHelper. start() then launches the
 * intent via startActivityTracked. Each createIntent call replaces the builder's previous list.
 */
package zendesk.support.requestlist;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.commonui.ConfigurationHelper;
import zendesk.commonui.UiConfig;

public class RequestListModel implements UiConfig {

    /**
     * Holds the builder's list itself, not a copy, so later changes to that list show here.
     */
    public final List items;

    public RequestListModel(Builder builder) {
        this.items = builder.items;
    }

    public static class Builder {

        public List items = new ArrayList();

        // Starts the activity after passing the intent to SafeDK's ad-click detection; a null intent is ignored.
        public static void startActivityTracked(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            BrandSafetyUtils.detectAdClick(intent, "com.zendesk");
            context.startActivity(intent);
        }

        public UiConfig build() {
            return new RequestListModel(this);
        }

        public Intent createIntent(Context context, List items) {
            setItems(items);
            UiConfig model = build();
            Intent intent = new Intent(context, RequestListActivityBase.class);
            // The model is attached to the intent here; the returned intent targets the request list
            // screen.
            ConfigurationHelper.addToIntent(intent, model);
            return intent;
        }

        public Intent createIntentForItems(Context context, UiConfig... items) {
            // Arrays.asList gives a fixed-size list backed by the varargs array, so adding to or
            // removing from items afterwards throws.
            return createIntent(context, Arrays.asList(items));
        }

        public final void setItems(List items) {
            this.items = items;
        }

        public void start(Context context, UiConfig... items) {
            startActivityTracked(context, createIntentForItems(context, items));
        }
    }
}
