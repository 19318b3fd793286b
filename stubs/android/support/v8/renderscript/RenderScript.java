// Stand-in for android.support.v8.renderscript (renderscript-v8, not on Maven Central): the
// members the app calls, with the blur done in plain Java.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    /**
     * Ignores the context and creates no RenderScript context, unlike the library.
     */
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
