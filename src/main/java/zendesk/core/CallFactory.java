package zendesk.core;

import retrofit2.Call;

/**
 * A factory interface for creating retrofit calls.
 */
public interface CallFactory {

    /**
     * Builds the call that carries the callback with authentication.
     */
    Call<UserIdentity> createAuthenticatedCall(ListenerHolder callback);

    Call<UserIdentity> createAnonymousCall(ListenerHolder callback);
}
