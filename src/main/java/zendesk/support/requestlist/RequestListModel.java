package zendesk.support.requestlist;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.commonui.b_2;
import zendesk.commonui.c;

public class RequestListModel implements b_2 {

    /**
     * Holds the builder's list reference as given, not a copy.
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

        public b_2 build() {
            return new RequestListModel(this);
        }

        /**
         * Overwrites this builder's items before building, so each call snapshots the list it is
         * given.
         */
        public Intent createIntent(Context context, List items) {
            setItems(items);
            b_2 model = build();
            Intent intent = new Intent(context, RequestListActivityBase.class);
            // The model is attached to the intent here; the returned intent targets the request list
            // screen.
            c.b(intent, model);
            return intent;
        }

        /**
         * Arrays.asList gives a fixed-size list backed by the passed array.
         */
        public Intent createIntentForItems(Context context, b_2... items) {
            return createIntent(context, Arrays.asList(items));
        }

        public final void setItems(List items) {
            this.items = items;
        }

        /**
         * Builds the intent and launches it through the tracked path.
         */
        public void start(Context context, b_2... items) {
            startActivityTracked(context, createIntentForItems(context, items));
        }
    }
}
