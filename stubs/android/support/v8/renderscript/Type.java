// Stand-in for android.support.v8.renderscript.Type: the size of a 2-D allocation.
package android.support.v8.renderscript;

public class Type {
    final int width;
    final int height;

    Type(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void destroy() {
    }
}
