// Stand-in for the Zendesk SDK's zendesk.core.DeviceFactory, named in ZendeskComponentImpl: the settings marker.
package zendesk.core;

public final class DeviceFactory implements camp.jaxi.a_2 {
    public static DeviceFactory create(camp.jaxi.a_2 identityManagerProvider) {
        return new DeviceFactory();
    }

    @Override
    public Marker get() {
        return new Marker() {
        };
    }
}
