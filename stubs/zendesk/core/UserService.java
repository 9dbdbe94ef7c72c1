// Stand-in for the Zendesk SDK's zendesk.core.UserService (the graph hands the credentials' EventStore on as the user service, so it is one).
package zendesk.core;

public interface UserService extends EventStore {
}
