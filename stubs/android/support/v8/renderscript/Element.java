// Stand-in for android.support.v8.renderscript.Element: only the 8-bit RGBA element.
package android.support.v8.renderscript;

public class Element {
    private static final Element U8_4 = new Element();

    private Element() {
    }

    /**
     * Ignores rs and returns one shared element, while RenderScript caches one per context.
     */
    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}
