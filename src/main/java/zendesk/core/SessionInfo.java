package zendesk.core;

/**
 * Interface that defines the contract for getting a {@link UpdateRecord} and a {@link SessionDetails} instance.
 */
public interface SessionInfo {

    /**
     * @return this {@link SessionDetails} instance
     */
    SessionDetails getDetails();

    /**
     * @return this {@link UpdateRecord} instance
     */
    UpdateRecord getRecord();
}
