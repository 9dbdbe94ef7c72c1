// Stand-in for the Zendesk SDK's zendesk.core.IdentityRequest (a type the slice only passes around; no member of it is called).
package zendesk.core;

public interface IdentityRequest {
}
