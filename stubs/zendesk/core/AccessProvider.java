// Stand-in for the Zendesk SDK's zendesk.core.AccessProvider (access to the SDK's provider store).
package zendesk.core;

public class AccessProvider {
}
