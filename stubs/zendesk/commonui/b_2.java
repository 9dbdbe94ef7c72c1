// Stand-in for zendesk.commonui.UiConfig under its renamed name (zendesk.commonui.b_2).
package zendesk.commonui;

public interface b_2 extends UiConfig {
}
