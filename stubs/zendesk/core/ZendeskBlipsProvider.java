// Stand-in for the Zendesk SDK's zendesk.core.ZendeskBlipsProvider (the usage-event reporter, holding the stores it reports from).
package zendesk.core;

public class ZendeskBlipsProvider {
    public ZendeskBlipsProvider(EventStore eventStore, SdkQueue sdkQueue, ConfigurationStore configurationStore, ProviderStore providerStore, ConnectionStore connectionStore, ZendeskModuleApi moduleApi, ResourceStore resourceStore) {
    }
}
