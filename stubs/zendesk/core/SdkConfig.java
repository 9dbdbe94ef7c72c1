// Stand-in for the Zendesk SDK's zendesk.core.SdkConfig (the SDK's stored configuration).
package zendesk.core;

public class SdkConfig {
    public final Storage storage;

    public SdkConfig(Storage storage) {
        this.storage = storage;
    }
}
