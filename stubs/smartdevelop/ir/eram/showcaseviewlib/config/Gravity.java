// Stand-in for ShowCaseView (smartdevelop.ir.eram.showcaseviewlib), config: where the message sits across the screen.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    center
}
