// Stand-in for the Zendesk SDK's zendesk.core.ServiceModule (the SDK's service module: network settings and the services over its provider store).
package zendesk.core;

import android.content.Context;
import android.net.ConnectivityManager;

public class ServiceModule extends ProvidersModule {
    public static final long TIMEOUT_SECONDS = 30;

    public NetworkService provideNetworkService() {
        return new NetworkService(TIMEOUT_SECONDS);
    }

    public static AccessProvider createAccessProvider(ProviderStore providerStore) {
        return new AccessProvider();
    }

    public static SessionStorage createSessionStorage(ProviderStore providerStore) {
        return new SessionStorage(providerStore);
    }

    public static ConnectivityManager createConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static CoreService createCoreService(ServiceCallCreator serviceCallCreator, ExpiringCache sessionStore, SessionInfo sessionInfo, MapConsumer mapConsumer, Serializer serializer, HttpAuthenticator httpAuthenticator, ApiCredentials credentials, Context context) {
        return new CoreService();
    }
}
