// Stand-in for the Zendesk SDK's zendesk.core.NetworkModule (adds the authorization and JSON interceptors to the clients, builds Retrofit and the service provider).
package zendesk.core;

import com.google.gson.Gson;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule {
    public static OkHttpClient createCustomOkHttpClient(OkHttpClient client, LoggingInterceptor loggingInterceptor, HeadersInterceptor headersInterceptor, AuthorizationInterceptor authorizationInterceptor, CachingInterceptor cachingInterceptor, AcceptJsonInterceptor acceptJsonInterceptor, Cache cache) {
        return client.newBuilder()
                .addInterceptor(authorizationInterceptor)
                .addInterceptor(acceptJsonInterceptor)
                .cache(cache)
                .build();
    }

    public static OkHttpClient createOkHttpClient(OkHttpClient client, LoggingInterceptor loggingInterceptor, AuthorizationInterceptor authorizationInterceptor, CachingInterceptor cachingInterceptor, TimeoutInterceptor timeoutInterceptor, HeadersInterceptor headersInterceptor) {
        return client.newBuilder()
                .addInterceptor(authorizationInterceptor)
                .build();
    }

    /** The help-centre address is not part of ApiCredentials: it comes from this setting, loopback by default. */
    public static final String URL_PROPERTY = "zendesk.url";

    public static Retrofit createRetrofit(ApiCredentials credentials, Gson gson, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_PROPERTY, "http://127.0.0.1/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    public static ServiceProvider createServiceProvider(Retrofit retrofit, OkHttpClient client, OkHttpClient longTimeoutClient, OkHttpClient loggingClient) {
        return new ServiceCaller(retrofit, client, longTimeoutClient, loggingClient);
    }
}
