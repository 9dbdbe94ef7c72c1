// Stand-in for ShowCaseView (smartdevelop.ir.eram.showcaseviewlib), config: where a tap dismisses the guide.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    /**
     * One value here; the library has more.
     */
    outside
}
