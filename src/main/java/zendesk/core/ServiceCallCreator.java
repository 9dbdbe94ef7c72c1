package zendesk.core;

import retrofit2.Call;

/**
 * Used for creating service calls
 */
public interface ServiceCallCreator {

    /**
     * Create the call
     * @return a call
     */
    Call<UserIdentity> createCall(final String userId, String locale);


}
