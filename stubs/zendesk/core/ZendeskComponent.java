// Stand-in for the Zendesk SDK's zendesk.core.ZendeskComponent (the SDK's component, handing out the core component).
package zendesk.core;

public interface ZendeskComponent {
    CoreComponent getComponent();
}
