// Stand-in for the Zendesk SDK's zendesk.core.UserProvider (a type the slice only passes around; no member of it is called).
package zendesk.core;

public interface UserProvider {
}
