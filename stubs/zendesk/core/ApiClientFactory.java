// Stand-in for the Zendesk SDK's zendesk.core.ApiClientFactory, named in ZendeskComponentImpl: the identity manager of the session.
package zendesk.core;

import javax.inject.Provider;

public final class ApiClientFactory implements Provider {
    public final Provider sessionProvider;

    public ApiClientFactory(Provider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static ApiClientFactory create(Provider sessionProvider) {
        return new ApiClientFactory(sessionProvider);
    }

    @Override
    public IdentityManager get() {
        return new IdentityManager((SettingsStorage) sessionProvider.get());
    }
}
