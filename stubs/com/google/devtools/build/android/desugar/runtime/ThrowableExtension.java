// Stand-in for desugar's runtime ThrowableExtension (a build-tool class, not on Maven Central):
// printStackTrace as the code calls it, handed on to Throwable.printStackTrace.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
