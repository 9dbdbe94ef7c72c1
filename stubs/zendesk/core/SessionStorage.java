// Stand-in for the Zendesk SDK's zendesk.core.SessionStorage (the session kept over the SDK's provider store).
package zendesk.core;

public class SessionStorage implements IdentityStorage, LoggingInterceptor {
    public final Object store;

    public SessionStorage(Object store) {
        this.store = store;
    }

    @Override
    public void onPushUnregistered(Long userId) {
    }
}
