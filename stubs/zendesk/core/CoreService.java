// Stand-in for the Zendesk SDK's zendesk.core.CoreService (the core service, built from the SDK's parts).
package zendesk.core;

public class CoreService {
}
