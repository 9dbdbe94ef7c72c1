// Stand-in for ShowCaseView (smartdevelop.ir.eram.showcaseviewlib), config: how the guide marks its target.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum PointerType {
    /**
     * One value here; the library has more.
     */
    circle
}
