// Stand-in for the Zendesk SDK's zendesk.core.ProviderClient (a client over the SDK's API service).
package zendesk.core;

public class ProviderClient implements RequestProcessor {
    public final ApiService apiService;

    public ProviderClient(ApiService apiService) {
        this.apiService = apiService;
    }
}
