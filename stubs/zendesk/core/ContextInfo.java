// Stand-in for the Zendesk SDK's zendesk.core.ContextInfo (the context the SDK runs in).
package zendesk.core;

import android.content.Context;

public class ContextInfo {
    public ContextInfo(Context context) {
    }
}
