// Stand-in for the Zendesk SDK's zendesk.core.AuthProvider (the SDK's authentication provider; nothing in the slice calls a member of it).
package zendesk.core;

public class AuthProvider {
}
