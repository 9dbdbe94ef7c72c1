// Stand-in for the Zendesk SDK's zendesk.core.ServiceComponent (the services built on a module's context and credentials).
package zendesk.core;

import android.content.Context;

public class ServiceComponent {
    public ServiceComponent(Context context, ApiCredentials credentials) {
    }
}
