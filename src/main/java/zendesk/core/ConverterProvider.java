package zendesk.core;

/**
 * Maps identity request and response objects to a UserIdentity.
 */
public interface ConverterProvider {
    /**
     * @return the user identity
     */
    UserIdentity forResponse(IdentityResponse response);

    /**
     * @return the user identity
     */
    UserIdentity forRequest(IdentityRequest request);
}
