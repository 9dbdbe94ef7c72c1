// Stand-in for the Zendesk SDK's zendesk.core.AuthRetrofitServiceFactory, named in ZendeskComponentImpl: the API service handed on.
package zendesk.core;

import javax.inject.Provider;

public final class AuthRetrofitServiceFactory implements Provider {
    public final Provider apiServiceProvider;

    public AuthRetrofitServiceFactory(Provider apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static AuthRetrofitServiceFactory create(Provider apiServiceProvider) {
        return new AuthRetrofitServiceFactory(apiServiceProvider);
    }

    @Override
    public ApiService get() {
        return (ApiService) apiServiceProvider.get();
    }
}
