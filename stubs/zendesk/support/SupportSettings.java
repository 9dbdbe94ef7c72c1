// Stand-in for the Zendesk SDK's zendesk.support.SupportSettings (the support settings type).
package zendesk.support;

public interface SupportSettings {
}
