/*
 * Creates Retrofit service proxies, each on its own OkHttp client derived from the base client
 * with client headers added. One path also lets a RequestCustomizer adjust both builders first.
 */
package zendesk.core;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Handles how API service instances are instantiated
 */
public class ServiceCaller implements ServiceProvider {

    public final Retrofit retrofit;
    public final OkHttpClient client;
    public final OkHttpClient baseClient;
    public final OkHttpClient uploadClient;

    public ServiceCaller(Retrofit retrofit, OkHttpClient client, OkHttpClient baseClient, OkHttpClient uploadClient) {
        this.retrofit = retrofit;
        this.client = client;
        this.baseClient = baseClient;
        this.uploadClient = uploadClient;
    }

    @Override
    public OkHttpClient getClient() {
        return client;
    }

    @Override
    public Object createService(Class objectClass, String userAgent, String sdkGuid, RequestCustomizer requestCustomizer) {
        // Starts from baseClient, not client, so anything configured only on client is not carried
        // into the new service.
        OkHttpClient.Builder okHttpBuilder = baseClient.newBuilder();
        // The customizer runs before the header interceptor is added, so its own interceptors come
        // first in the chain. Its requestCustomizer is dereferenced unconditionally, so a null
        // customizer throws.
        requestCustomizer.customizeOkHttp(okHttpBuilder);
        okHttpBuilder.addInterceptor(new ClientHeadersInterceptor(userAgent, sdkGuid));
        Retrofit.Builder retrofitBuilder = retrofit.newBuilder();
        // client() is called after the customizer, so it replaces any client the customizer set on
        // the Retrofit builder.
        requestCustomizer.customizeRetrofit(retrofitBuilder);
        Retrofit retrofit = retrofitBuilder
                .client(okHttpBuilder.build())
                .build();

        return retrofit.create(objectClass);
    }

    @Override
    public Object createServiceWithoutAuth(Class objectClass, String userAgent, String sdkGuid) {
        // Same construction as createService but with no customizer step: only the client headers
        // interceptor is added to the base client.
        Retrofit retrofit = this.retrofit.newBuilder()
                .client(baseClient.newBuilder()
                        .addInterceptor(new ClientHeadersInterceptor(userAgent, sdkGuid))
                        .build())
                .build();
        return retrofit.create(objectClass);
    }
}
