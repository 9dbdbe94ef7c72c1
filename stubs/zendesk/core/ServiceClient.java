// Stand-in for the Zendesk SDK's zendesk.core.ServiceClient (a client for a service configuration).
package zendesk.core;

public class ServiceClient implements TimeoutInterceptor {
}
