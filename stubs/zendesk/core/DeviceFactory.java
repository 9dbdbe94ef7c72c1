// Stand-in for the Zendesk SDK's zendesk.core.DeviceFactory, named in ZendeskComponentImpl: the settings marker.
package zendesk.core;

import javax.inject.Provider;

public final class DeviceFactory implements Provider {
    public static DeviceFactory create(Provider identityManagerProvider) {
        return new DeviceFactory();
    }

    @Override
    public Marker get() {
        return new Marker() {
        };
    }
}
