// Stand-in for the Zendesk SDK's zendesk.core.PushRegistrationService (unregisters the device from push).
package zendesk.core;

import com.zendesk.service.ZendeskCallback;

public interface PushRegistrationService {
    void unregister(ZendeskCallback callback);
}
