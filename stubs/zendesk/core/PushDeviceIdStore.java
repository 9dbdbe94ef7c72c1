// Stand-in for the Zendesk SDK's zendesk.core.PushDeviceIdStore (where the push device id is kept).
package zendesk.core;

public interface PushDeviceIdStore {
    String getPushDeviceIdentifier();

    void removePushDeviceIdentifier();

    void setPushDeviceIdentifier(String pushDeviceId);
}
