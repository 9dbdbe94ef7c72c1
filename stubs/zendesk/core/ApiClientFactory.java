// Stand-in for the Zendesk SDK's zendesk.core.ApiClientFactory, named in ZendeskComponentImpl: the identity manager of the session.
package zendesk.core;

public final class ApiClientFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 sessionProvider;

    public ApiClientFactory(camp.jaxi.a_2 sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static ApiClientFactory create(camp.jaxi.a_2 sessionProvider) {
        return new ApiClientFactory(sessionProvider);
    }

    @Override
    public IdentityManager get() {
        return new IdentityManager((SettingsStorage) sessionProvider.get());
    }
}
