// Stand-in for the Zendesk SDK's zendesk.core.ServiceGraph (the service objects the provider store is built on).
package zendesk.core;

import java.util.concurrent.ExecutorService;

public class ServiceGraph implements ProviderStore {
    public final UserProvider userProvider;
    public final SettingsProvider settingsProvider;
    public final Serializer serializer;
    public final IdentityManager identityManager;
    public final ApiCredentials credentials;
    public final SessionInfo sessionInfo;
    public final ExecutorService executor;

    public ServiceGraph(UserProvider userProvider, SettingsProvider settingsProvider, Serializer serializer, IdentityManager identityManager, ApiCredentials credentials, SessionInfo sessionInfo, ExecutorService executor) {
        this.userProvider = userProvider;
        this.settingsProvider = settingsProvider;
        this.serializer = serializer;
        this.identityManager = identityManager;
        this.credentials = credentials;
        this.sessionInfo = sessionInfo;
        this.executor = executor;
    }
}
