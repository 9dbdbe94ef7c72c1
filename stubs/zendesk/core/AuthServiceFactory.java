// Stand-in for the Zendesk SDK's zendesk.core.AuthServiceFactory, named in ZendeskComponentImpl: the push API, a Retrofit service.
package zendesk.core;

import retrofit2.Retrofit;

public final class AuthServiceFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 retrofitProvider;

    public AuthServiceFactory(camp.jaxi.a_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static AuthServiceFactory create(camp.jaxi.a_2 retrofitProvider) {
        return new AuthServiceFactory(retrofitProvider);
    }

    @Override
    public ServiceApi get() {
        return ((Retrofit) retrofitProvider.get()).create(ServiceApi.class);
    }
}
