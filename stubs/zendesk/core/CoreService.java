// Stand-in for the Zendesk SDK's zendesk.core.CoreService (the core service, built from the SDK's parts).
package zendesk.core;

import android.content.Context;

public class CoreService {
    public final ServiceCallCreator serviceCallCreator;
    public final ExpiringCache sessionStore;
    public final SessionInfo sessionInfo;
    public final MapConsumer mapConsumer;
    public final Serializer serializer;
    public final HttpAuthenticator httpAuthenticator;
    public final ApiCredentials credentials;
    public final Context context;

    public CoreService(ServiceCallCreator serviceCallCreator, ExpiringCache sessionStore, SessionInfo sessionInfo, MapConsumer mapConsumer, Serializer serializer, HttpAuthenticator httpAuthenticator, ApiCredentials credentials, Context context) {
        this.serviceCallCreator = serviceCallCreator;
        this.sessionStore = sessionStore;
        this.sessionInfo = sessionInfo;
        this.mapConsumer = mapConsumer;
        this.serializer = serializer;
        this.httpAuthenticator = httpAuthenticator;
        this.credentials = credentials;
        this.context = context;
    }
}
