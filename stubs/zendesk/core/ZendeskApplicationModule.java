// Stand-in for the Zendesk SDK's zendesk.core.ZendeskApplicationModule (builds the network state provider and the service graph).
package zendesk.core;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.concurrent.ExecutorService;

public final class ZendeskApplicationModule {
    public static NetworkStateProvider provideNetworkStateProvider(Context context, ConnectivityManager connectivityManager) {
        return new NetworkStateProvider();
    }

    public static ServiceGraph provideServiceGraph(UserProvider userProvider, SettingsProvider settingsProvider, Serializer serializer, IdentityManager identityManager, ApiCredentials credentials, SessionInfo sessionInfo, ExecutorService executor) {
        return new ServiceGraph();
    }
}
