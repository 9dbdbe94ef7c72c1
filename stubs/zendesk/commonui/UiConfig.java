// Stand-in for the Zendesk SDK's zendesk.commonui.UiConfig (a screen configuration carried in an Intent).
package zendesk.commonui;

import java.io.Serializable;

public interface UiConfig extends Serializable {
}
