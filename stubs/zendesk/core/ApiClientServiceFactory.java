// Stand-in for the Zendesk SDK's zendesk.core.ApiClientServiceFactory, named in ZendeskComponentImpl: the authorization interceptor of the identity manager.
package zendesk.core;

public final class ApiClientServiceFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 identityManagerProvider;

    public ApiClientServiceFactory(camp.jaxi.a_2 identityManagerProvider) {
        this.identityManagerProvider = identityManagerProvider;
    }

    public static ApiClientServiceFactory create(camp.jaxi.a_2 identityManagerProvider) {
        return new ApiClientServiceFactory(identityManagerProvider);
    }

    @Override
    public AuthorizationInterceptor get() {
        return new AuthorizationInterceptor((IdentityManager) identityManagerProvider.get());
    }
}
