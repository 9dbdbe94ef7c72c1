// Stand-in for the Zendesk SDK's zendesk.core.ProvidersModule (builds the base HTTP client and wraps it with the locale and JSON interceptors).
package zendesk.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ProvidersModule extends ZendeskNetworkModule {
    public OkHttpClient createOkHttpClient(HttpLoggingInterceptor loggingInterceptor, ClientIdentifierInterceptor clientIdentifierInterceptor, CacheConfig cacheConfig, ExecutorService executorService) {
        NetworkService network = (NetworkService) cacheConfig;
        return new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(clientIdentifierInterceptor)
                .connectTimeout(network.timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(network.timeoutSeconds, TimeUnit.SECONDS)
                .dispatcher(new Dispatcher(executorService))
                .build();
    }

    public static OkHttpClient createWrappedClient(OkHttpClient client, LocaleInterceptor localeInterceptor, AcceptJsonInterceptor acceptJsonInterceptor) {
        return client.newBuilder()
                .addInterceptor(localeInterceptor)
                .addInterceptor(acceptJsonInterceptor)
                .build();
    }

    public static ServiceClient createServiceClient(ClientConfiguration configuration) {
        return new ServiceClient();
    }
}
