// Stand-in for the Zendesk SDK's zendesk.core.ZendeskNetworkModule (makes the SDK's interceptors, client session and Retrofit).
package zendesk.core;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ZendeskNetworkModule {
    public ClientIdentifierInterceptor provideClientIdentifierInterceptor(ApiCredentials credentials) {
        return new ClientIdentifierInterceptor(credentials.getOauthToken());
    }

    public static AcceptJsonInterceptor provideAcceptJsonInterceptor() {
        return new AcceptJsonInterceptor();
    }

    public static ClientSession provideClientSession(SessionStorage sessionStorage, ExpiringCache cache) {
        return new ClientSession();
    }

    public static CacheBackedStore provideCacheBackedStore(CacheStore cacheStore) {
        return new CacheBackedStore();
    }

    public static Retrofit provideRetrofit(ApiCredentials credentials, Gson gson, OkHttpClient client) {
        return NetworkModule.createRetrofit(credentials, gson, client);
    }
}
