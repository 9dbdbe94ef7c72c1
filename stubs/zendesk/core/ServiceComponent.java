// Stand-in for the Zendesk SDK's zendesk.core.ServiceComponent (the services built on a module's context and credentials).
package zendesk.core;

import android.content.Context;

public class ServiceComponent {
    public final Context context;
    public final ApiCredentials credentials;

    public ServiceComponent(Context context, ApiCredentials credentials) {
        this.context = context;
        this.credentials = credentials;
    }
}
