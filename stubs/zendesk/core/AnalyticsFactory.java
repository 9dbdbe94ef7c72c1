// Stand-in for the Zendesk SDK's zendesk.core.AnalyticsFactory, named in ZendeskComponentImpl: the client over the API service.
package zendesk.core;

public final class AnalyticsFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 apiServiceProvider;

    public AnalyticsFactory(camp.jaxi.a_2 apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static AnalyticsFactory create(camp.jaxi.a_2 identityManagerProvider, camp.jaxi.a_2 apiServiceProvider) {
        return new AnalyticsFactory(apiServiceProvider);
    }

    @Override
    public ProviderClient get() {
        return ServiceHelper.createProviderClient((ApiService) apiServiceProvider.get());
    }
}
