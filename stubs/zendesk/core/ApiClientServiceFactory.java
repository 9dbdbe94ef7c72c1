// Stand-in for the Zendesk SDK's zendesk.core.ApiClientServiceFactory, named in ZendeskComponentImpl: the authorization interceptor of the identity manager.
package zendesk.core;

import javax.inject.Provider;

public final class ApiClientServiceFactory implements Provider {
    public final Provider identityManagerProvider;

    public ApiClientServiceFactory(Provider identityManagerProvider) {
        this.identityManagerProvider = identityManagerProvider;
    }

    public static ApiClientServiceFactory create(Provider identityManagerProvider) {
        return new ApiClientServiceFactory(identityManagerProvider);
    }

    @Override
    public AuthorizationInterceptor get() {
        return new AuthorizationInterceptor((IdentityManager) identityManagerProvider.get());
    }
}
