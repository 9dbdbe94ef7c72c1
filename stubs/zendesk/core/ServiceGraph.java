// Stand-in for the Zendesk SDK's zendesk.core.ServiceGraph (the service objects the provider store is built on).
package zendesk.core;

public class ServiceGraph implements ProviderStore {
}
