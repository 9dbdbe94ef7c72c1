// Stand-in for the Zendesk SDK's zendesk.core.ServiceHelper (makes the SDK's Retrofit services).
package zendesk.core;

import retrofit2.Retrofit;

public final class ServiceHelper {
    public static ApiService createApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    public static ServiceCallCreator createServiceCallCreator(Retrofit retrofit) {
        return retrofit.create(ServiceCallCreator.class);
    }

    public static ProviderClient createProviderClient(ApiService apiService) {
        return new ProviderClient();
    }
}
