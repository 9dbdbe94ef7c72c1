// Stand-in for the Zendesk SDK's zendesk.core.AnalyticsFactory, named in ZendeskComponentImpl: the client over the API service.
package zendesk.core;

import javax.inject.Provider;

public final class AnalyticsFactory implements Provider {
    public final Provider apiServiceProvider;

    public AnalyticsFactory(Provider apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static AnalyticsFactory create(Provider identityManagerProvider, Provider apiServiceProvider) {
        return new AnalyticsFactory(apiServiceProvider);
    }

    @Override
    public ProviderClient get() {
        return ServiceHelper.createProviderClient((ApiService) apiServiceProvider.get());
    }
}
