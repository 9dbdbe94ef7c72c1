// Stand-in for the Zendesk SDK's zendesk.core.IdentityStorage (told when the device was unregistered from push).
package zendesk.core;

public interface IdentityStorage {
    void onPushUnregistered(Long userId);
}
