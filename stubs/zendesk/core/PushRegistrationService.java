// Stand-in for the Zendesk SDK's zendesk.core.PushRegistrationService (unregisters the device from push).
package zendesk.core;

public interface PushRegistrationService {
    void unregister(com.zendesk.service.d callback);
}
