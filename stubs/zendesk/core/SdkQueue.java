// Stand-in for the Zendesk SDK's zendesk.core.SdkQueue (the SDK's queue over its stores).
package zendesk.core;

public class SdkQueue {
}
