// Stand-in for the Zendesk SDK's zendesk.core.ServerApiFactory, named in ZendeskComponentImpl: the user API, a Retrofit service.
package zendesk.core;

import retrofit2.Retrofit;

public final class ServerApiFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 retrofitProvider;

    public ServerApiFactory(camp.jaxi.a_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ServerApiFactory create(camp.jaxi.a_2 retrofitProvider) {
        return new ServerApiFactory(retrofitProvider);
    }

    @Override
    public UserProvider get() {
        return ((Retrofit) retrofitProvider.get()).create(UserProvider.class);
    }
}
