// Stand-in for the Zendesk SDK's zendesk.core.SessionStorage (the session kept over the SDK's provider store).
package zendesk.core;

public class SessionStorage implements IdentityStorage, LoggingInterceptor {
    public SessionStorage(Object store) {
    }

    @Override
    public void onPushUnregistered(Long userId) {
    }
}
