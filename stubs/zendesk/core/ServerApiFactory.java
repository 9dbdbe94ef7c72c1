// Stand-in for the Zendesk SDK's zendesk.core.ServerApiFactory, named in ZendeskComponentImpl: the user API, a Retrofit service.
package zendesk.core;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiFactory implements Provider {
    public final Provider retrofitProvider;

    public ServerApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ServerApiFactory create(Provider retrofitProvider) {
        return new ServerApiFactory(retrofitProvider);
    }

    @Override
    public UserProvider get() {
        return ((Retrofit) retrofitProvider.get()).create(UserProvider.class);
    }
}
