// Stand-in for the Zendesk SDK's zendesk.core.DeviceFactory, named in ZendeskComponentImpl: the settings marker.
package zendesk.core;

public final class DeviceFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 identityManagerProvider;

    public DeviceFactory(camp.jaxi.a_2 identityManagerProvider) {
        this.identityManagerProvider = identityManagerProvider;
    }

    public static DeviceFactory create(camp.jaxi.a_2 identityManagerProvider) {
        return new DeviceFactory(identityManagerProvider);
    }

    @Override
    public Marker get() {
        return new Marker() {
        };
    }
}
