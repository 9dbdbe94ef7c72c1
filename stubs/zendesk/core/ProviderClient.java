// Stand-in for the Zendesk SDK's zendesk.core.ProviderClient (a client over the SDK's API service).
package zendesk.core;

public class ProviderClient implements RequestProcessor {
}
