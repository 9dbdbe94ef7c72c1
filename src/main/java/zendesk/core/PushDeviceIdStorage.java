/*
 * Keeps the push device identifier in the given Storage under one fixed key, which get, remove and
 * set all use.
 */
package zendesk.core;

public class PushDeviceIdStorage implements PushDeviceIdStore {
    public final Storage storage;

    public PushDeviceIdStorage(Storage storage) {
        this.storage = storage;
    }

    @Override
    public String getPushDeviceIdentifier() {
        return storage.get("pushDeviceIdentifier");
    }

    @Override
    public void removePushDeviceIdentifier() {
        storage.remove("pushDeviceIdentifier");
    }

    @Override
    public void setPushDeviceIdentifier(String pushDeviceId) {
        // A null id is ignored, so it cannot erase a stored one; removePushDeviceIdentifier does
        // that.
        if (pushDeviceId == null) {
            return;
        }
        storage.putString("pushDeviceIdentifier", pushDeviceId);
    }
}
