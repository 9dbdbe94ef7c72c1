// Stand-in for the Zendesk SDK's zendesk.core.ZendeskBlipsProvider (the usage-event reporter, holding the stores it reports from).
package zendesk.core;

public class ZendeskBlipsProvider {
    public final EventStore eventStore;
    public final SdkQueue sdkQueue;
    public final ConfigurationStore configurationStore;
    public final ProviderStore providerStore;
    public final ConnectionStore connectionStore;
    public final ZendeskModuleApi moduleApi;
    public final ResourceStore resourceStore;

    public ZendeskBlipsProvider(EventStore eventStore, SdkQueue sdkQueue, ConfigurationStore configurationStore, ProviderStore providerStore, ConnectionStore connectionStore, ZendeskModuleApi moduleApi, ResourceStore resourceStore) {
        this.eventStore = eventStore;
        this.sdkQueue = sdkQueue;
        this.configurationStore = configurationStore;
        this.providerStore = providerStore;
        this.connectionStore = connectionStore;
        this.moduleApi = moduleApi;
        this.resourceStore = resourceStore;
    }
}
