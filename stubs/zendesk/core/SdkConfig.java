// Stand-in for the Zendesk SDK's zendesk.core.SdkConfig (the SDK's stored configuration: a Storage of its own, so the graph may hand the cache store on as one).
package zendesk.core;

import android.content.Context;

public class SdkConfig extends SharedPreferencesStorage {
    public SdkConfig(Context context, String name, Serializer serializer) {
        super(context.getSharedPreferences(name, Context.MODE_PRIVATE), serializer);
    }
}
