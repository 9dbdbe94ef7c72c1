// Stand-in for the Zendesk SDK's zendesk.core.AuthRetrofitServiceFactory, named in ZendeskComponentImpl: the API service handed on.
package zendesk.core;

public final class AuthRetrofitServiceFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 apiServiceProvider;

    public AuthRetrofitServiceFactory(camp.jaxi.a_2 apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static AuthRetrofitServiceFactory create(camp.jaxi.a_2 apiServiceProvider) {
        return new AuthRetrofitServiceFactory(apiServiceProvider);
    }

    @Override
    public ApiService get() {
        return (ApiService) apiServiceProvider.get();
    }
}
