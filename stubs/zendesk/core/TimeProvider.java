// Stand-in for the Zendesk SDK's zendesk.core.TimeProvider (the SDK's clock).
package zendesk.core;

public class TimeProvider {
}
