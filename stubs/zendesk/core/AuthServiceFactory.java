// Stand-in for the Zendesk SDK's zendesk.core.AuthServiceFactory, named in ZendeskComponentImpl: the push API, a Retrofit service.
package zendesk.core;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthServiceFactory implements Provider {
    public final Provider retrofitProvider;

    public AuthServiceFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static AuthServiceFactory create(Provider retrofitProvider) {
        return new AuthServiceFactory(retrofitProvider);
    }

    @Override
    public ServiceApi get() {
        return ((Retrofit) retrofitProvider.get()).create(ServiceApi.class);
    }
}
